/*
 * Countdown timer that only carries an AdRequest, which is set at construction and read or
 * replaced through the accessors. onTick and onFinish are empty, so running it triggers nothing
 * here.
 */
package com.telrorix.model;

import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;

public class ClasseWilly extends CountDownTimer
{	
	private AdRequest add = null;	

    public ClasseWilly(int millis, int countDownInterval, AdRequest adInterstitial) 
    {
		// The duration is also used as the tick interval
		super(millis, millis);
		add = adInterstitial;
	}

	@Override
	public void onFinish() 
    {
    }    

    @Override
    public void onTick(long millisUntilFinished)
    {
    }

	public AdRequest getAdd() {
		return add;
	}

	public void setAdd(AdRequest add) {
		this.add = add;
	}
	
}

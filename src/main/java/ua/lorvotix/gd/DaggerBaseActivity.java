/*
 * Adds to BaseActivity a setUpDaggerComponent hook, run once at the end of onCreate.
 */
package ua.lorvotix.gd;

import android.os.Bundle;

public abstract class DaggerBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpDaggerComponent();
    }

    protected abstract void setUpDaggerComponent();

}

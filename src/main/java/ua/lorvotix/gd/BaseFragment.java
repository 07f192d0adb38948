/*
 * Calls the subclass's setUpDaggerComponent right after Fragment.onCreate, so injection happens
 * before onCreateView builds the views.
 */
package ua.lorvotix.gd;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpDaggerComponent();
    }

    protected abstract void setUpDaggerComponent();

}

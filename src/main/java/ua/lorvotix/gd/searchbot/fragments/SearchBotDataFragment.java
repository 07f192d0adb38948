/*
 * Base for fragments that show email and phone errors and pass their collected data to a submit
 * callback.
 */
package ua.lorvotix.gd.searchbot.fragments;

import android.support.v4.app.Fragment;

import ua.lorvotix.gd.searchbot.activities.SearchBotActivateActivity;

public abstract class SearchBotDataFragment extends Fragment {
    public abstract void setEmailError();

    public abstract void setPhoneNumberError();

    public abstract void getData(SearchBotActivateActivity.OnDataSubmit dataSubmit);
}

/*
 * Checks that a search survives two trips: into the PrefsUtil history and back, and through a
 * Parcel. Robolectric runs it with a plain Application, so the app's own Application class is not
 * created.
 */
package com.lorvotix.railway.api.model.searchdata;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.rail.station.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchTrainDataTest {

    private static Station station(String code, String name) {
        return new Gson().fromJson("{\"code\":\"" + code + "\",\"name\":\"" + name + "\"}", Station.class);
    }

    private static SearchTrainData search(String day) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set and the time of day stays the current one, so the
        // equality checks below require searches built moments apart to compare equal.
        calendar.set(2030, Calendar.JUNE, Integer.parseInt(day));
        return new SearchTrainData(station("2200001", "Kyiv"), station("2218000", "Lviv"), new TicketsDate(calendar));
    }

    @Test
    public void historyKeepsEachSearchOnceAndReadsItBack() {
        Application context = RuntimeEnvironment.getApplication();
        PrefsUtil.saveSearchData(context, search("12"));
        PrefsUtil.saveSearchData(context, search("13"));
        // Saving the 12th again leaves two entries, with the 13th first.
        PrefsUtil.saveSearchData(context, search("12"));

        List<SearchTrainData> history = PrefsUtil.getSearchHistory(context);

        assertEquals(2, history.size());
        assertEquals(search("13"), history.get(0));
        assertEquals(search("12"), history.get(1));
        assertEquals("Lviv", history.get(1).getDstStation().getName());
        // TicketsDate prints as dd-MM-yyyy.
        assertEquals("12-06-2030", history.get(1).getTicketDate().toString());
    }

    @Test
    public void parcelCarriesStationsAndDate() {
        SearchTrainData data = search("12");
        // After the swap the source is Lviv, so the Parcel must keep the station order.
        data.swapStations();

        SearchTrainData copy = throughParcel(data);

        assertEquals(data, copy);
        assertEquals("Lviv", copy.getSrcStation().getName());
        assertEquals("12-06-2030", copy.getTicketDate().toString());
        // The default search must come back equal as well.
        assertEquals(SearchTrainData.getDefault(), throughParcel(SearchTrainData.getDefault()));
    }

    /** As an intent extra travels: written and read by its CREATOR. */
    private static SearchTrainData throughParcel(SearchTrainData data) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(data, 0);
        // Rewinds to the start before reading what was just written; readParcelable finds the
        // class's CREATOR through the given class loader.
        parcel.setDataPosition(0);
        SearchTrainData copy = parcel.readParcelable(SearchTrainData.class.getClassLoader());
        parcel.recycle();
        return copy;
    }
}

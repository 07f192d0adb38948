/*
 * Shows the seat map of one car of a chosen train class and lets the user pick seats and extras
 * before going on to passenger input. onCreate reads the search session, class index and train
 * from the intent, builds a four-column grid of the class's cars and loads the first car. Each
 * load, whether initial or from a tap, records the car number and best operation type and asks the
 * presenter for that car's details. The presenter answers through the ViewInter callbacks:
 * carLoaded builds the seat view and fills the services panel, while the failure callbacks show a
 * message or close the screen. bookTickets reads the seats picked on the last loaded car and
 * starts passenger input, and a successful result from there closes this screen with RESULT_OK as
 * well.
 */
package ua.lorvotix.gd.pickplaces;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvotix.gd.logic.mvp.selectticket.PickPlaces;
import com.lorvotix.gd.logic.mvp.selectticket.PickPlacesPresenterImpl;
import com.lorvotix.gd.logic.types.CarClassType;
import com.lorvotix.gd.logic.types.TrainModel;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.rail.train.CarDetails;
import com.lorvotix.railway.api.model.rail.train.CarInfo;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;
import com.lorvotix.railway.api.model.rail.train.Train;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.DaggerBaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.CarsAdapter;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.cartcar.CarClassFactory;
import ua.lorvotix.gd.cartcar.carclass.Car;
import ua.lorvotix.gd.cartcar.carclass.DefaultCarClass;
import ua.lorvotix.gd.inputpassenger.InputPassengerActivity;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.CurrencyTypes;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

public class PickPlacesActivity extends DaggerBaseActivity implements PickPlaces.ViewInter {
    /**
     * onCreate logs the screen through this field right after super.onCreate, so it has to be
     * injected by then.
     */
    @Inject
    FirebaseManager firebase;

    /**
     * Root of the inflated layout, kept because carLoaded builds each car view against it.
     */
    private View viewParent;
    private String searchSession;
    /**
     * Position of the chosen class in train.getClasses(), read from the intent and used again for
     * the subtitle and the booking extras.
     */
    private int seatsClassPosition;
    private Train train;
    /**
     * Number of the car most recently requested, which is not necessarily the car shown; carLoaded
     * compares each answer against it.
     */
    private String carNumber;
    private PickPlaces.Presenter pickPlacesPresenter;
    /**
     * Seat map object of the shown car; it stays null until the first successful carLoaded, and
     * bookTickets checks for that.
     */
    private Car car;
    private CarDetails carDetails;
    /**
     * carOperationType belongs to the latest requested car and feeds the description dialog, while
     * shownOperationType is copied from it only when that car's details arrive, so it matches the
     * displayed map.
     */
    private String carOperationType;
    private String shownOperationType;

    @Bind(R.id.flContainer)
    FrameLayout flContainer;

    @Bind(R.id.wrongCarMapTextView)
    TextView wrongCarMapTextView;

    @Bind(R.id.operationTypeTextView)
    TextView operationTypeTextView;

    @Bind(R.id.carsGridView)
    RecyclerView carsGridView;

    @Bind(R.id.operationTypeDescriptionImageView)
    ImageView operationTypeDescriptionImageView;

    @Bind(R.id.ticketServicesLinearLayout)
    TicketServicesLinearLayout ticketServicesLinearLayout;
    /**
     * Both bound views share this handler, which tells them apart by id; the ids must match those
     * in the annotation and in the binder.
     */
    @OnClick({R.id.operationTypeDescriptionImageView, R.id.bookButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.operationTypeDescriptionImageView:
                showOperationTypeDescriptionDialog();
                break;
            case R.id.bookButton:
                bookTickets();
                break;
        }
    }

    @Override
    @SuppressWarnings({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.firebase.log(Event.SCREEN, Case.PICK_PLACES);

        // The layout is inflated by hand rather than by id so that its root can be kept in
        // viewParent.
        viewParent = LayoutInflater.from(this).inflate(R.layout.activity_pick_places, null);
        setContentView(viewParent);
        ButterKnife.bind(this);

        pickPlacesPresenter = new PickPlacesPresenterImpl(this);

        // These keys must match the ones the caller put into the intent.
        searchSession = getIntent().getStringExtra("searchSession");
        seatsClassPosition = getIntent().getIntExtra("seatsClassPosition", -1);
        train = getIntent().getParcelableExtra("train");
        // The class is taken by its position in the train's class array, so the index and the
        // train must come from the same intent.
        SeatsClass currentSeatsClass = train.getClasses()[seatsClassPosition];

        // Without a session or a car list there is nothing to load, so the screen closes without
        // building the toolbar or the grid.
        if (searchSession == null || currentSeatsClass == null || currentSeatsClass.getCars() == null) finish();
        else {
            // Toolbar
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(train.getFullName());
                // The subtitle reads as class name, price and currency name, separated by single
                // spaces.
                actionBar.setSubtitle(String.format("%s %s %s",
                        TextAppearanceHelper.getClassName(this, train.getClasses()[seatsClassPosition]),
                        train.getClasses()[seatsClassPosition].getCost(),
                        CurrencyTypes.UAH.getName()));
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // RecyclerView grid
            carsGridView.setHasFixedSize(false);
            // Four columns, scrolling vertically, not reversed.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            carsGridView.setLayoutManager(gridLayoutManager);

            // Loading default car schema
            loadingCar(currentSeatsClass.getCars()[0]);

            // A tap in the grid goes through the same loadingCar path as the first car, so only
            // the newest request's answer is shown.
            CarsAdapter carsAdapter = new CarsAdapter(this, currentSeatsClass.getCars(), new CarsAdapter.OnCarClicked() {
                @Override
                public void onCarClicked(CarInfo carInfo) {
                    loadingCar(carInfo);
                }
            });
            carsGridView.setAdapter(carsAdapter);
        }
    }

    /**
     * The message describes carOperationType, which is set on each tap before that car's answer
     * arrives.
     */
    private void showOperationTypeDescriptionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    // The OK button needs no action, because a dialog button dismisses the dialog
                    // by itself.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(true)
                .setMessage(TextAppearanceHelper.getOperationTypeDescription(this, carOperationType))
                .create();

        dialog.show();
        // The color is set after show, once the dialog's buttons exist.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_primary));
    }

    @SuppressWarnings({"WrongConstant"})
    private void loadingCar(CarInfo carInfo) {
        // When offline, nothing is requested and no field changes, so the shown car and its state
        // stay as they were; only a short snackbar appears.
        if (ConnectivityState.isConnected(this)) {
            operationTypeTextView.setText(TextAppearanceHelper.getOperationTypeName(this, carInfo.getOperationTypes()));
            // Set visibility of Operation Type Description
            operationTypeDescriptionImageView.setVisibility(String.valueOf(operationTypeTextView.getText()).isEmpty() ? View.GONE : View.VISIBLE);

            // Stored before the request because carLoaded reads them once the answer arrives.
            carNumber = carInfo.getNumber();
            carOperationType = TextAppearanceHelper.getBestOperationType(carInfo.getOperationTypes());
            // The request carries the base params plus car_id and session_id, which tie it to this
            // car within this search.
            RequestParams.Builder requestParams = new RequestParams.Builder(Params.getBase(this));
            requestParams.add("car_id", carInfo.getId());
            requestParams.add("session_id", searchSession);

            pickPlacesPresenter.handleLoadingCar(requestParams.build());
        } else {
            Snackbar.make(
                    findViewById(android.R.id.content),
                    getString(R.string.error_no_internet_short),
                    Snackbar.LENGTH_SHORT
            ).show();
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // User-interface logic
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void onShowProgress() {
        showProgress();
    }

    @Override
    public void onHideProgress() {
        hideProgress();
    }

    @Override
    public void setCarLoadedFailure(String code, String description) {
        // code is the receiver of equals, so it must not be null. A session error toasts the
        // description and closes with RESULT_OK; any other code only shows a snackbar and keeps
        // the screen open.
        if (code.equals(Constants.API_RESULT_CODE_SESSION_ERROR)) {
            Toast.makeText(getBaseContext(), description, Toast.LENGTH_LONG).show();
            // This is the same result that onActivityResult sets after a completed passenger step.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Snackbar.make(
                    findViewById(android.R.id.content),
                    description,
                    Snackbar.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public void setCarLoadedError() {
        Snackbar.make(
                findViewById(android.R.id.content),
                ConnectivityState.isConnected(this) ? getString(R.string.error_something_wrong) : getString(R.string.error_no_internet_short),
                Snackbar.LENGTH_SHORT
        ).show();
    }

    @Override
    public void carLoaded(CarDetails carDetails) {
        // An answer for a car tapped before the last one is dropped.
        if (!carNumber.equals(carDetails.getNumber())) return;
        // Kept for bookTickets, which reads the car class name from it, and the shown car's
        // operation type, which a later tap whose car fails to load leaves as it is.
        this.carDetails = carDetails;
        shownOperationType = carOperationType;
        // The same class name also decides, further down, whether the bed linen option is offered
        // in the services panel.
        String carClassName = carDetails.getClassOfCar().getName();
        CarClassType carClassType = CarClassType.getByValue(carClassName);
        String subClass = carDetails.getSubclass();
        // The train model arrives as text and is parsed as an integer, so a non-numeric value
        // throws NumberFormatException here.
        TrainModel trainModel = TrainModel.getByValue(Integer.valueOf(carDetails.getTrainModel()));
        // The factory picks the seat map class from the class type, subclass and train model; a
        // DefaultCarClass result gets a warning line below.
        car = CarClassFactory.getInstance(this, carClassType, subClass, trainModel);
        View view = car.getView(
                carDetails.getMapGroupSeats(),
                carNumber,
                viewParent);
        // A null view means no seat map could be built, and setCarViewError then closes the
        // screen.
        if (view == null) {
            setCarViewError();
        } else {
            // For DefaultCarClass the warning text is shown with an animated icon; every other
            // class hides it, so a warning from the previous car does not stay.
            if (car instanceof DefaultCarClass) {
                AnimatedVectorDrawableCompat animation = AnimatedVectorDrawableCompat.create(this, R.drawable.anim_warning_star);
                wrongCarMapTextView.setCompoundDrawablesWithIntrinsicBounds(animation, null, null, null);
                wrongCarMapTextView.setVisibility(View.VISIBLE);
                // create can return null, so the animation is started only when it was built.
                if (animation != null) animation.start();
            } else {
                wrongCarMapTextView.setVisibility(View.GONE);
            }
            ticketServicesLinearLayout.setData(carClassName, carDetails.getServices());
            // The old map is removed first, so the container holds only the current car's view.
            flContainer.removeAllViews();
            flContainer.addView(view);
        }
    }

    @Override
    public void setCarViewError() {
        Toast.makeText(this, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
        finish();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Implementation logic
    // -----------------------------------------------------------------------------------------------------------------

    private boolean hasSelectedSeat(String[] selectedSeatsArray) {
        // True as soon as one entry is not the literal text "null"; an empty array gives false.
        // Example: {"null","12","null"} returns true at the second entry.
        boolean result = false;
        for (String seat: selectedSeatsArray) {
            if (!seat.equals("null")) {
                result = true; break;
            }
        }
        return result;
    }

    private void bookTickets() {
        String[] selectedSeatsArray = null;
        // With no car loaded yet, the array stays null and the user is asked to choose seats.
        if (car != null) selectedSeatsArray = car.getSelectedSeats();
        if (selectedSeatsArray == null || !hasSelectedSeat(selectedSeatsArray)) {
            Snackbar.make(
                    findViewById(android.R.id.content),
                    R.string.choose_your_seats,
                    Snackbar.LENGTH_SHORT
            ).show();
        } else {
            // These extra names, spelled as they are, are what InputPassengerActivity receives, so
            // renaming one here alone changes what it gets. The request code is matched in
            // onActivityResult.
            Intent intent = new Intent(this, InputPassengerActivity.class);
            intent.putExtra("searchSession", searchSession);
            intent.putExtra("isSelectedSeat", selectedSeatsArray);
            // true when the bed linen box is unchecked.
            intent.putExtra("no_clothes", ticketServicesLinearLayout.getNoClothesService());
            // The services code from the panel: "2" or "3" for tea cups, or empty.
            intent.putExtra("cervices", ticketServicesLinearLayout.getAdditionalServices());
            intent.putExtra("car_class", carDetails.getClassOfCar().getName());
            intent.putExtra("paramSeatsClass", train.getClasses()[seatsClassPosition]);
            intent.putExtra("paramTrain", train);
            // shownOperationType is sent rather than carOperationType, so the type matches the map
            // on which the seats were picked.
            intent.putExtra("paramOperationType", shownOperationType);
            startActivityForResult(intent, Constants.PASSENGER_DATA_REQUEST_CODE);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Action bar
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow closes this screen instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Base logic
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void setUpDaggerComponent() {
        // Fills the firebase field through the pickPlaces subcomponent.
        App.get().component().pickPlaces().injectPickPlaces(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from passenger input closes this screen; a cancel keeps the
        // seat map, so the user can change seats.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.PASSENGER_DATA_REQUEST_CODE) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}

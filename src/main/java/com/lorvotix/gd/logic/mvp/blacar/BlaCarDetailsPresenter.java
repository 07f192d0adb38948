/*
 * Loads ride-sharing seat details and shows progress while the request runs. From the answer it
 * records which of three outcomes happened, so a later selection can open the matching screen.
 * loadBlaCarDetails sets the shared state asynchronously and viewSelected only reads it, so the
 * screen chosen depends on whether the request has finished.
 */
package com.lorvotix.gd.logic.mvp.blacar;

import com.lorvotix.gd.logic.types.BlaBlaCarState;
import com.lorvotix.railway.api.blacar.BlaCarDetailsResponse;
import com.lorvotix.railway.api.blacar.request.BlaCarDetailsRequest;

/**
 * Загружаем информацию о количестве мест для БлаБлаКар
 */
public class BlaCarDetailsPresenter implements BlaCarDetails.Presenter {

            /* fields */

    private BlaCarDetails.View view;
    private BlaCarDetailsRequest blaCarDetailsRequest;
    private BlaBlaCarState blaBlaCarState;
    private IBlaBlaCarResponseState responseState;

            /* constructors */

    public BlaCarDetailsPresenter(BlaCarDetails.View view,
                                  BlaCarDetailsRequest blaCarDetailsRequest,
                                  IBlaBlaCarResponseState responseState) {

        this.view   = view;
        this.blaCarDetailsRequest = blaCarDetailsRequest;
        // Starts as FAILURE, so selecting the view before any answer arrives, or after an error,
        // opens the no-response screen.
        this.blaBlaCarState = BlaBlaCarState.FAILURE;
        this.responseState = responseState;
    }

            /* implementation */

    @Override
    public void loadBlaCarDetails() {
        view.onShowProgress();
        blaCarDetailsRequest.loadBlaCarDetails(new BlaCarDetailsRequest.Callback() {

            @Override
            public void loaded(BlaCarDetailsResponse detailsResponse) {
                view.onHideProgress();
                int totalNumber = detailsResponse.getTotalNumber();
                // Any positive count means cars exist. A count of 3 gives SUCCESS_HAVE_CARS, while
                // 0 or a negative value gives SUCCESS_NO_CARS.
                blaBlaCarState = (totalNumber > 0) ? BlaBlaCarState.SUCCESS_HAVE_CARS : BlaBlaCarState.SUCCESS_NO_CARS;
                int duration = detailsResponse.getDuration();
                int recommendedPrice = detailsResponse.getRecommendedPrice();

                view.loadedDetails(totalNumber, recommendedPrice, duration);
            }

            @Override
            public void error(String error) {
                // On error the view gets no loadedDetails call; only the progress is hidden.
                blaBlaCarState = BlaBlaCarState.FAILURE;
                view.onHideProgress();
            }
        });
    }

    @Override
    public void viewSelected() {
        switch (blaBlaCarState){
            case SUCCESS_HAVE_CARS:
                responseState.showBlaBlaCarResponseWithCarView();
                break;
            case SUCCESS_NO_CARS:
                responseState.showBlaBlaCarResponseWithoutCarView();
                break;
            case FAILURE:
                responseState.showBlaBlaCarNoResponseView();
                break;
            // Any other state value does nothing.
            default:
                break;
        }
    }
}

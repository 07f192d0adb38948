/*
 * Turns view actions into interactor calls and turns interactor outcomes back into view updates.
 * Each network call adds the user's auth key to the base request parameters. Every outcome path
 * hides any loader it showed before reporting to the view. A successful promotion makes the view
 * reload its bonus list, and QR scans are parsed here into a promo code before the view is asked
 * to add it.
 */
package com.lorvotix.gd.logic.mvp.bonus;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.BonusPojo;

import java.net.MalformedURLException;
import java.net.URL;

public class BonusPresenterImpl implements BonusPresenter {

    private BonusView bonusView;
    private BonusInteractor bonusInteractor;

    public BonusPresenterImpl(BonusView bonusView) {
        this.bonusView = bonusView;
        // The interactor is created here rather than passed in, so this presenter always uses
        // BonusInteractorImpl.
        bonusInteractor = new BonusInteractorImpl();
    }

    @Override
    public void getBonusList(BaseParams baseParams, String userToken, final boolean isLoaderShow) {
        // The same isLoaderShow value gates hiding in all three callbacks, so a refresh called
        // with false never touches the loader.
        if (isLoaderShow){
            bonusView.showLoader();
        }

        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("auth_key", userToken);
        requestParams.add("limit", "0");

        bonusInteractor.getBonusList(requestParams.build(), new OnBonusListLoaded() {
            @Override
            public void onSuccess(BonusPojo.Bonus bonus) {
                if (isLoaderShow){
                    bonusView.hideLoader();
                }
                bonusView.onBonusListLoaded(bonus);
            }

            @Override
            public void onFailure(String description) {
                if (isLoaderShow){
                    bonusView.hideLoader();
                }
                bonusView.onBonusListLoadedError(description);
            }

            @Override
            public void onError(Throwable throwable) {
                if (isLoaderShow){
                    bonusView.hideLoader();
                }
                // Throwable.getMessage may be null, and that null then reaches the view as the
                // error description.
                bonusView.onBonusListLoadedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void addBonus(BaseParams baseParams, String promotionKey, String userToken) {
        bonusView.showLoader();

        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("auth_key", userToken);
        requestParams.add("promotion_key", promotionKey);

        bonusInteractor.addBonus(requestParams.build(), new OnBonusAdded() {
            @Override
            public void onSuccess() {
                bonusView.hideLoader();
                // Success shows no message of its own; it asks the view to start a fresh list load
                // so the new bonus appears.
                bonusView.getBonusList();
            }

            @Override
            public void onFailure(String description) {
                bonusView.hideLoader();
                bonusView.onBonusAddedError(description);
            }

            @Override
            public void onError(Throwable throwable) {
                bonusView.hideLoader();
                bonusView.onBonusAddedError(throwable.getMessage());

            }
        });
    }

    @Override
    public void getPromoCode(String scanResult, String promoURL) {
        // The promo URL only has to appear somewhere in the scanned text. The code is the last
        // segment of the URL path, so a path of /promo/ABC123 gives ABC123.
        if (scanResult.contains(promoURL)) {

            String promoCode = null;
            try {
                URL url = new URL(scanResult);
                String[] segments = url.getPath().split("/");
                promoCode = segments[segments.length - 1];
            } catch (MalformedURLException e) {
                e.printStackTrace();
                bonusView.onWrongQRCodeWarning();
                return;
            }

            bonusView.addBonus(promoCode);

        } else {
            bonusView.onWrongQRCodeWarning();
        }
    }

    @Override
    public boolean isBonusesAvailable(float bonus) {
        return bonusInteractor.isBonusesAvailable(bonus);
    }

    @Override
    public float getDiscount(float ticketCost, float bonuses) {
        return bonusInteractor.getDiscount(ticketCost, bonuses);
    }


}

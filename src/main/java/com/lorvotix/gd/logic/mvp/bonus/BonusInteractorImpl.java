/*
 * Sends bonus-list and promotion requests asynchronously through the shared RestClient user API.
 * Each answer goes to one of three callback outcomes: success when the response envelope reports
 * ok, failure with the server's description otherwise, and error with the throwable from the
 * transport. The eligibility and discount rules are computed locally without any request.
 */
package com.lorvotix.gd.logic.mvp.bonus;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.user.BonusPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BonusInteractorImpl implements BonusInteractor{

    @Override
    public void getBonusList(Map<String,String> params, final OnBonusListLoaded onBonusListLoaded) {
        RestClient.getInstance().getUserApi().bonusList(params).enqueue(new CancelableCallback<BonusPojo>() {
            @Override
            public void onSuccess(Call<BonusPojo>call, Response<BonusPojo>response) {
                // The inner response envelope's ok flag, not the HTTP exchange alone, decides
                // between success and failure.
                BonusPojo.BonusResponse bonusResponse =  response.body().getResponse();
                if (bonusResponse.isOk()) {
                    onBonusListLoaded.onSuccess(bonusResponse.getBonuses());
                } else {
                    onBonusListLoaded.onFailure(bonusResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<BonusPojo>call, Throwable t) {
                onBonusListLoaded.onError(t);
            }
        });
    }

    @Override
    public void addBonus(Map<String,String> params, final OnBonusAdded onBonusAdded) {
        RestClient.getInstance().getUserApi().promote(params).enqueue(new CancelableCallback<BasePojo<BaseResponse>>() {
            @Override
            public void onSuccess(Call<BasePojo<BaseResponse>>call, Response<BasePojo<BaseResponse>>response) {
                BaseResponse bonusResponse =  response.body().getResponse();
                if (bonusResponse.isOk()) {
                    onBonusAdded.onSuccess();
                } else {
                    onBonusAdded.onFailure(bonusResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<BasePojo<BaseResponse>>call, Throwable t) {
                onBonusAdded.onError(t);
            }
        });
    }

    @Override
    public boolean isBonusesAvailable(float bonuses) {
        // The threshold is inclusive: 50 bonuses qualify, 49.5 do not.
        return bonuses >= 50;
    }

    @Override
    public float getDiscount(float ticketCost, float bonuses) {
        // Caps the discount at half the ticket price. A cost of 300 with 100 bonuses gives 100,
        // and with 200 bonuses gives 150.
        return ticketCost/2 <= bonuses ? ticketCost/2 : bonuses;
    }
}

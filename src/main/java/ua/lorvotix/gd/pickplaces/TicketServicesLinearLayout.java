/*
 * Panel of extra ticket services for the shown car: a bed linen check box, and a tea check box
 * with a one-or-two cup choice. It inflates its own layout into itself and binds its views, and a
 * presenter then decides from the car data which options appear. setData runs on each car load,
 * and at booking the activity reads getNoClothesService and getAdditionalServices, which turn the
 * check states into the values passed on.
 */
package ua.lorvotix.gd.pickplaces;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.ticketservices.TicketServices;
import com.lorvotix.gd.logic.mvp.ticketservices.TicketServicesPresenterImpl;

import ua.lorvotix.gd.R;

public class TicketServicesLinearLayout extends LinearLayout implements TicketServices.ViewInter{

    /**
     * Kept for inflating the layout and for one string lookup in the tea listener.
     */
    private Context context;
    private TicketServices.Presenter ticketServicesPresenter;

    @Bind(R.id.cbDisclaimerOfBedLinen)
    CheckBox bedLineCheckbox;
    @Bind(R.id.oneTeaCheckBox)
    CheckBox oneTeaCheckBox;
    @Bind(R.id.radioTeaCups)
    RadioGroup radioTeaCups;
    @Bind(R.id.radioOne)
    RadioButton radioOne;
    @Bind(R.id.radioTwo)
    RadioButton radioTwo;

    /**
     * Both constructors end in initView, so each instance has its views bound before setData can
     * run.
     */
    public TicketServicesLinearLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TicketServicesLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        // With attach set to true, the inflated views become children of this panel, where
        // ButterKnife.bind(this) then finds them.
        LayoutInflater.from(context).inflate(R.layout.ticket_services_layout, this, true);
        ButterKnife.bind(this);
        // Full width and wrapping height, laid out as a horizontal row.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        ticketServicesPresenter = new TicketServicesPresenterImpl();
    }

    /**
     * Called on every car load. Tea options appear only for ONE_TEA or TWO_TEA, and the cup count
     * group is driven only in the TWO_TEA case. The previous car's tea choice and listener are
     * cleared first; unchecking also hides the cup group through that listener.
     */
    public void setData(String carClassName, String services) {
        oneTeaCheckBox.setChecked(false);
        oneTeaCheckBox.setOnCheckedChangeListener(null);
        oneTeaCheckBox.setVisibility(GONE);
        switch (ticketServicesPresenter.getTeaOffersVariants(services)) {
            case ONE_TEA:
                oneTeaCheckBox.setVisibility(VISIBLE);
                break;
            case TWO_TEA:
                oneTeaCheckBox.setVisibility(VISIBLE);
                // For managing units
                oneTeaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each time the tea box changes, a checked "two" is moved back to "one".
                        // Example: with two cups chosen, unchecking the box leaves radioOne
                        // checked.
                        if (radioTwo.isChecked()) {
                            radioOne.setChecked(true);
                            radioTwo.setChecked(false);
                        }
                        radioTeaCups.setVisibility(isChecked ? VISIBLE : GONE);
                        // While checked the label reads as the cups text; unchecked, it reads as
                        // the tea text again.
                        oneTeaCheckBox.setText(isChecked ? getContext().getString(R.string.cups_of_tea) : context.getString(R.string.tea));
                    }
                });
                break;
        }
        // Whether bed linen is offered depends only on the car class name.
        bedLineCheckbox.setVisibility(ticketServicesPresenter.isShowBedLine(carClassName) ? VISIBLE : GONE);
    }

    public boolean getNoClothesService() {
        // true means bed linen is declined, that is, the box is unchecked.
        return !bedLineCheckbox.isChecked();
    }

    public String getAdditionalServices() {
        // Empty unless tea is checked. The code comes from the position of the checked button in
        // the group, even when the group is hidden: first gives "2", second gives "3", and no
        // checked button matches neither case and appends nothing. Example: tea checked with
        // radioTwo, at index 1, gives "3".
        StringBuilder services = new StringBuilder("");
        if (oneTeaCheckBox.isChecked()) {
            switch (radioTeaCups.indexOfChild(findViewById(radioTeaCups.getCheckedRadioButtonId()))) {
                case 0:
                    services.append("2");
                    break;
                case 1:
                    services.append("3");
                    break;
            }
        }
        return services.toString();
    }
}

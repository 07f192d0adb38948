package ua.lorvotix.gd.cartcar.carclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvotix.gd.logic.types.ButtonType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.cartcar.carlayout.CarLayout;

/**
 * Base for every car class. It draws one car and mirrors up to four chosen seats into four buttons
 * taken from the parent view. The car layout comes from getCar, which each subclass supplies.
 */
public abstract class CarClass implements Car {
    private Context context;
    private int countSelectedSeats = 0;
    /**
     * One slot per seat button, with "null" as the text for an empty slot. The array is four long
     * to match the four buttons that getSeatButtonList returns.
     */
    private String[] selectedSeats = {"null", "null", "null", "null"};
    private View carContainerLinearLayout;
    private Button seat1Button, seat2Button, seat3Button, seat4Button;

    /**
     * Конструктор получающий контекст, с помощью него получаем {@link LayoutInflater}
     *
     * @param context текущий контекст
     */
    public CarClass(Context context) {
        this.context = context;
    }

    /**
     * Формирование разметки мест в вагоне
     *
     * @param mapGroupSeats Map из Map<String, String> coupeMap
     * @param numCar        текущий номер вагона, подставляем его в TextView
     * @param viewParent    нужно для получения кнопок для выбранных мест
     * @return возвращаемый View с сформированной разметкой из мест и надписью вагона
     */
    @Override
    public View getView(Map<String, Map<String, String>> mapGroupSeats, String numCar, View viewParent) {
        // This must run before getCar at the end of this method. Every layout constructor calls
        // getCarContainer, which reads the view inflated here.
        carContainerLinearLayout = LayoutInflater.from(context).inflate(R.layout.car_container, null);
        TextView tvCarNum = carContainerLinearLayout.findViewById(R.id.tvCarNum);
        tvCarNum.setText(numCar);

        seat1Button = viewParent.findViewById(R.id.btnFirstSeats);
        seat2Button = viewParent.findViewById(R.id.btnSecondSeats);
        seat3Button = viewParent.findViewById(R.id.btnThirdSeats);
        seat4Button = viewParent.findViewById(R.id.btnFourthSeats);

        // Empty text marks a free slot. setSelectedNumber looks for empty text to find a free
        // button, and getSelectedSeats reports empty text as "null".
        seat1Button.setText("");
        seat2Button.setText("");
        seat3Button.setText("");
        seat4Button.setText("");
        countSelectedSeats = 0;

        seat1Button.setBackgroundResource(R.drawable.selector_button_place);
        seat2Button.setBackgroundResource(R.drawable.selector_button_place);
        seat3Button.setBackgroundResource(R.drawable.selector_button_place);
        seat4Button.setBackgroundResource(R.drawable.selector_button_place);

        // The layout is built anew on each call. Its constructor attaches its rows to the
        // container inflated above.
        CarLayout specificCar = getCar(mapGroupSeats);
        specificCar.drawSeats(this);

        return carContainerLinearLayout;
    }

    /**
     * Возвращает ButtonType с определенным типо вагона, нужно для отрисовки
     * места в переопределенных методах
     *
     * @return {@link ButtonType} текущего типа кнопки вагона
     */
    @Override
    public ButtonType getButtonType() {
        return ButtonType.RESERVED;
    }

    /**
     * Устанавливаем цвет выделения в кнопках места, в соответствии с переданным параметром
     *
     * @param seatName номер места который передаем для замены леэблы на кнопке
     * @param select   Если true, тогда цвет выделения соотвествующий (активный)
     *                 Если false, тогда естественный цвет (неактивный)
     */
    @Override
    public void setSelectedNumber(String seatName, boolean select) {
        // On select, the seat name goes into the first button with empty text, checked in order 1
        // to 4. For example, with texts "12", "", "", "", selecting "15" fills the second button.
        // If all four are filled, nothing changes and the count stays the same. On deselect, the
        // first button whose text equals seatName is cleared. An unknown name leaves the count
        // unchanged.
        Button button = null;
        if (select) {
            if (seat1Button.getText().toString().isEmpty()) button = seat1Button;
            else if (seat2Button.getText().toString().isEmpty()) button = seat2Button;
            else if (seat3Button.getText().toString().isEmpty()) button = seat3Button;
            else if (seat4Button.getText().toString().isEmpty()) button = seat4Button;

            if (button != null) {
                button.setBackgroundResource(R.drawable.selector_primary);
                button.setText(seatName);
                countSelectedSeats++;
            }
        } else {
            if (seat1Button.getText().toString().contentEquals(seatName)) button = seat1Button;
            else if (seat2Button.getText().toString().contentEquals(seatName)) button = seat2Button;
            else if (seat3Button.getText().toString().contentEquals(seatName)) button = seat3Button;
            else if (seat4Button.getText().toString().contentEquals(seatName)) button = seat4Button;

            if (button != null) {
                button.setBackgroundResource(R.drawable.selector_button_place);
                button.setText("");
                countSelectedSeats--;
            }
        }
    }

    /**
     * Возвращаем ViewGroup-контейнер для рядов мест вагона.
     * Предварительно инициализация будет произведена в методе {@link #getView(Map, String, View)},
     * в котором происходит вся логика.
     *
     * @return ViewGroup, в который добавляются ряды мест вагона
     */
    @Override
    public ViewGroup getCarContainer() {
        // This throws NullPointerException if called before getView has inflated the container.
        return carContainerLinearLayout.findViewById(R.id.carRowContainer);
    }

    /**
     * Геттер для поля {@link #selectedSeats} с помощью которого передаем
     * данные о выбранных местах.
     * <p>
     * Если был выбран один из 4-х seat, тогда на месте выбранного ставим номер места,
     * остальное ставим как 'null'
     *
     * @return массив выбранных мест, где произошел выбор - есть номер места,
     * где не было выбрано ничего - стоит 'null'
     */
    @Override
    public String[] getSelectedSeats() {
        // The same array is refilled and returned on every call. A later call overwrites what an
        // earlier caller holds.
        List<Button> seatButtonList = getSeatButtonList();
        for (int i = 0; i < seatButtonList.size(); i++) {
            String seatName = seatButtonList.get(i).getText().toString();
            if (!seatName.isEmpty()) selectedSeats[i] = seatName;
            else selectedSeats[i] = "null";
        }
        return selectedSeats;
    }

    /**
     * Возвращает количество выбранных seat'ов на полученном ряде
     *
     * @return текущее количество выделенных seatов на полученном ряде
     */
    @Override
    public int getSelectedNumber() {
        // This changes when setSelectedNumber actually fills or clears a button, and getView
        // resets it along with the buttons.
        return countSelectedSeats;
    }

    /**
     * Возвращает ряд Button'ов, которые используются в {@link #getSelectedSeats()}.
     *
     * @return список ряда Button'ом
     */
    private List<Button> getSeatButtonList() {
        List<Button> seatButtonList = new ArrayList<>();
        seatButtonList.add(seat1Button);
        seatButtonList.add(seat2Button);
        seatButtonList.add(seat3Button);
        seatButtonList.add(seat4Button);
        return seatButtonList;
    }

}

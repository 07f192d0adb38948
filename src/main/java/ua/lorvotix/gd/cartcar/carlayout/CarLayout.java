package ua.lorvotix.gd.cartcar.carlayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvotix.gd.logic.utils.ArrayUtil;
import com.lorvotix.gd.logic.utils.MapUtil;

import java.util.Map;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.cartcar.carclass.Car;

/**
 * Base for car layouts. It walks the coupes in sorted order and builds one button per seat.
 * Subclasses place each button through addSeat and may prepare each coupe in onStartCoupe.
 */
public abstract class CarLayout {
    /**
     * This is a field, not a loop local, so moveToNextCell can step the loop in drawSeats back by
     * one.
     */
    private int index = 0;
    private boolean isDrawnFirstTime = true;
    private Context context;
    private Map<String, Map<String, String>> coupeMap;
    private LayoutInflater layoutInflater;
    private String[] seatsArray;

    /**
     * Subclasses count seats within a group and reset this to 0 when a group is full. Nothing here
     * resets it between coupes. A coupe with fewer seats than a group carries its count into the
     * next coupe.
     */
    protected int seatCounter = 0;

    /**
     * Конструктор класс, в котором мы получаем текущий context приложения, чтоб
     * получить {@link LayoutInflater}, который будет нужен для view кнопок мест.
     * <p>
     * Центральное место в этом классе занимает метод {@link #drawSeats(Car)}
     * который будет отрисовывать view'шки и добавлять их в соответствии с полученным
     * типом вагона {@link Car}.
     *
     * @param context       передаем текущий context
     * @param coupeMap      передаем коллекцию с номером купе и всеми seatами
     */
    public CarLayout(Context context,
                     Map<String, Map<String, String>> coupeMap) {
        this.context = context;
        this.coupeMap = coupeMap;
        // Coupes are drawn in the order MapUtil.getSortedCoupe returns, not in the caller's map
        // order.
        this.coupeMap = MapUtil.getSortedCoupe(this.coupeMap);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * В этом методе мы проходимся по коллекции Map где ключом выступает номер купе,
     * а в Map<String, String> хранится еще 1 Map с номером и соствояния места, и
     * в двух циклах отрисовываем кнопки мест и добавляем на соответсвующий ряд вагона
     *
     * @param carClass сюда передаем {@link Car}, которое отвечает за расположение
     *                 мест, соответсвтующий нужно для правильной отрисовки вагона.
     */
    public void drawSeats(Car carClass) {
        for (Map.Entry<String, Map<String, String>> entry : coupeMap.entrySet()) {
            final String coupeName = entry.getKey();
            Map<String, String> seatsMap = entry.getValue();
            // seatsArray is set before onStartCoupe runs. A subclass can therefore reverse the
            // current coupe's seats in that hook before any button is built.
            seatsArray = MapUtil.getSortedSeats(seatsMap);

            onStartCoupe(coupeName);

            int seatsArraySize = seatsArray.length;
            // The loop reads the index field. When moveToNextCell decrements it, the same seat is
            // handled again on the next pass.
            for (index = 0; index < seatsArraySize; index++) {
                String seatName = seatsArray[index];
                // This throws if the seat's status is missing or not an integer.
                int seatStatus = getSeatStatus(coupeName, seatName);
                View buttonView = getPreparedButtonView(seatName, seatStatus, carClass);
                addSeat(seatName, seatStatus, buttonView);

                // Margins are applied after addSeat because a button inflated without a parent has
                // no layout params until it is added. Before that, addPadding would skip it. A
                // button that addSeat did not attach also gets no margin.
                int padding = (int) context.getResources().getDimension(R.dimen.button_padding);
                addPadding(buttonView, padding, padding, padding, padding);
            }
        }
    }

    /**
     * Метод который будет инициализировать контейнер компартмента
     * в соответсвии с полученным {@link Car}. А именно - подготовка view'шки
     *
     * @param coupeName передаем ключ, по которому мы можем обработать нужное купе,
     */
    public void onStartCoupe(String coupeName) {
    }

    /**
     * Если текущий элемент {@link #seatsArray} равен переданной позиции, то при первом
     * вызове делает view {@link View#INVISIBLE}, уменьшает {@link #index} и устанавливает
     * {@link #isDrawnFirstTime} в false; при повторном вызове только возвращает
     * {@link #isDrawnFirstTime} в true.
     * <p>
     * Так пропускается ячейка, и текущий элемент {@link #seatsArray} будет
     * добавлен на следующем шаге цикла в {@link #drawSeats(Car)}
     * @param pathNumber позиция, для которой нужно пропустить ячейку
     * @param buttonView view, которую делаем невидимой
     */
    public void moveToNextCell(int pathNumber, View buttonView) {
        // Seat names must be integers here, or parseInt throws. For example, with seats "1", "2",
        // "3" and pathNumber 2, the first call at seat 2 hides that button and steps index back to
        // 1. The loop then returns to seat 2, the second call resets the flag, and seat 2 is drawn
        // one cell later.
        int seatOrIndex = Integer.parseInt(seatsArray[index]);
        if (seatOrIndex == pathNumber) {
            if (isDrawnFirstTime) {
                buttonView.setVisibility(View.INVISIBLE);
                index--;
                //для того, что бы не повторился вызов в этом условии
                isDrawnFirstTime = false;
            } else {
                isDrawnFirstTime = true;
            }
        }
    }

    /**
     * Разворачивает массив {@link #seatsArray}
     */
    public void reverseArray() {
        seatsArray = ArrayUtil.reverseArray(seatsArray);
    }

    /**
     * This acts only on the current coupe's array. To take effect, it must be called before the
     * seat loop, for example from onStartCoupe.
     */
    public void reverseArrayFrom(int maxIndex) {
        seatsArray = ArrayUtil.reverseArrayFrom(seatsArray, maxIndex);
    }

    /**
     * Добавляем полученные значения к отступам (margins) в
     * {@link ViewGroup.LayoutParams} полученного параметра {@link View view}
     *
     * @param view     сюда передаем view которому нужно добавить отступы
     * @param leftPx   какой отступ сделать у левой границы
     * @param topPx    какой отступ сделать у верхней границы
     * @param rightPx  какой отступ сделать у правой границы
     * @param bottomPx какой отступ сделать у нижней границы
     */
    private void addPadding(View view, int leftPx, int topPx, int rightPx, int bottomPx) {
        // The values are added to the existing margins, not set outright. Applying them twice to
        // the same view doubles them.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams != null) {
            // Only LinearLayout and FrameLayout params receive margins. Other types are passed
            // back unchanged.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).setMargins(
                        ((LinearLayout.LayoutParams) layoutParams).leftMargin + leftPx,
                        ((LinearLayout.LayoutParams) layoutParams).topMargin + topPx,
                        ((LinearLayout.LayoutParams) layoutParams).rightMargin + rightPx,
                        ((LinearLayout.LayoutParams) layoutParams).bottomMargin + bottomPx
                );
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).setMargins(
                        ((FrameLayout.LayoutParams) layoutParams).leftMargin + leftPx,
                        ((FrameLayout.LayoutParams) layoutParams).topMargin + topPx,
                        ((FrameLayout.LayoutParams) layoutParams).rightMargin + rightPx,
                        ((FrameLayout.LayoutParams) layoutParams).bottomMargin + bottomPx
                );
            }

            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Подготавливаем кнопку места: разметка выбирается по типу кнопки вагона.
     * <p>
     * Места со статусом больше 5 недоступны и выключаются. Для остальных по нажатию
     * переключается выбор места (не больше 4 выбранных мест).
     *
     * @param seatNumber     номер места
     * @param seatStatus     статус места
     * @param carClasses    {@link Car}, для которого отрисовывается место
     */
    private View getPreparedButtonView(final String seatNumber, final int seatStatus, final Car carClasses) {
        Button button;
        // RESERVED and any other type fall through to the non-reserved button layout.
        switch (carClasses.getButtonType()) {
            case FIRST:
                button = (Button) layoutInflater.inflate(R.layout.btn_car_first, null);
                break;
            case SECOND:
                button = (Button) layoutInflater.inflate(R.layout.btn_car_second, null);
                break;
            case THIRD:
                button = (Button) layoutInflater.inflate(R.layout.btn_car_third, null);
                break;
            default:
                button = (Button) layoutInflater.inflate(R.layout.btn_car_non_reserved, null);
                break;
        }

        button.setText(seatNumber);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenation turns a null tag into the string "null", so a button never clicked
                // reads as unselected. The tag holds the seat number while the seat is selected.
                String tag = "" + button.getTag();
                if (seatStatus <= 5) {
                    // tag keeps the value read before this block. After a deselect, the next
                    // condition is false, so one click toggles only once.
                    if (!tag.contentEquals("null")) {
                        button.setBackgroundResource(R.drawable.selector_white);
                        button.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
                        button.setTag("null");
                        carClasses.setSelectedNumber(seatNumber, false);
                    }
                    // A fifth seat cannot be selected. The click is ignored while four are already
                    // chosen.
                    if (tag.equalsIgnoreCase("null") && carClasses.getSelectedNumber() < 4) {
                        button.setBackgroundResource(R.drawable.selector_magenta);
                        button.setTextColor(ContextCompat.getColor(context, R.color.white));
                        button.setTag(seatNumber);
                        carClasses.setSelectedNumber(seatNumber, true);
                    }
                }
            }
        });

        // Seats with status above 5 are shown disabled. The status check in the listener applies
        // the same limit.
        if (seatStatus > 5) {
            button.setBackgroundResource(R.drawable.selector_violet);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_white_tr60));
            button.setEnabled(false);
        } else {
            button.setBackgroundResource(R.drawable.selector_white);
        }

        return button;
    }

    /**
     * Возвращает статус места из {@link #coupeMap}
     *
     * @param coupeName номер купе
     * @param seatName номер места
     */
    private int getSeatStatus(String coupeName, String seatName) {
        // If the coupe or seat is missing, this throws instead of returning a default.
        Map<String, String> seatsMap = coupeMap.get(coupeName);
        String statusSeat = seatsMap.get(seatName);
        return Integer.valueOf(statusSeat);
    }

    /**
     * В этом методе добавляем view места в соответствующий контейнер
     * разметки конкретного вагона.
     *
     * @param seatNumber номер места, это из массива {@link #seatsArray}
     * @param buttonView вью, что мы добавляем в соответсвующий лайаут
     */
    public abstract void addSeat(String seatNumber, int seatStatus, View buttonView);
}

package ua.lorvotix.gd.cartcar.carclass;

import android.content.Context;

import com.lorvotix.gd.logic.types.ButtonType;
import com.lorvotix.gd.logic.types.TrainModel;

import java.util.Map;

import ua.lorvotix.gd.cartcar.carlayout.CarLayout;
import ua.lorvotix.gd.cartcar.carlayout.ThirdCarLayout;

/**
 * <p>
 * CLass where we define possible variants from all allowed car's classes.
 * <p>
 * В этом классе задаем значении для <code>carClass</code>, возможные варианты
 * всех зарезервированных номеров вагона.
 */
public class ThirdCarClass extends CarClass {
    private Context context;
    private TrainModel trainModel;

    /**
     * Конструктор получающий контекст, с помощью него получаем {@link LayoutInflater}
     *
     * @param context текущий контекст
     */
    public ThirdCarClass(Context context, TrainModel trainModel) {
        super(context);
        this.context = context;
        this.trainModel = trainModel;
    }

    /**
     * Получение разметки вагона
     *
     * @param coupeMap Map из Map<String, String> coupeMap
     * @return Possible car variant
     */
    @Override
    public CarLayout getCar(Map<String, Map<String, String>> coupeMap) {
        // Returns a new ThirdCarLayout on every call. Its constructor reads the container, so
        // getView must have inflated it first.
        return new ThirdCarLayout(context, this, coupeMap);
    }

    /**
     * Здесь переопределяем {@link ButtonType}, ставим туда определенный тип,
     * что бы правильно указать цвета кнопки
     *
     * @return {@link ButtonType} определенный тип для этого car class'а
     */
    @Override
    public ButtonType getButtonType() {
        // THIRD makes CarLayout inflate btn_car_third for every seat button in this car. Other
        // types use a different layout and colours.
        return ButtonType.THIRD;
    }
}

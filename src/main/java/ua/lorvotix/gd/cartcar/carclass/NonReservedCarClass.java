package ua.lorvotix.gd.cartcar.carclass;

import android.content.Context;

import com.lorvotix.gd.logic.types.TrainModel;

import java.util.Map;

import ua.lorvotix.gd.cartcar.carlayout.CarLayout;
import ua.lorvotix.gd.cartcar.carlayout.NonReservedCarLayout;

/**
 * <p>
 * CLass where we define possible variants from all allowed car's classes.
 * <p>
 * В этом классе задаем значении для <code>carClass</code>, возможные варианты
 * всех незарезервированных номеров вагона.
 */
public class NonReservedCarClass extends CarClass {
    private Context context;
    private TrainModel trainModel;

    /**
     * Конструктор получающий контекст, с помощью него получаем {@link LayoutInflater}
     *
     * @param context текущий контекст
     */
    public NonReservedCarClass(Context context, TrainModel trainModel) {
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
        // This class does not override getButtonType, so RESERVED is used. CarLayout handles that
        // in its default branch with btn_car_non_reserved.
        return new NonReservedCarLayout(context, this, coupeMap);
    }
}

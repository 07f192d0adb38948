package ua.lorvotix.gd.cartcar.carclass;

import android.content.Context;

import java.util.Map;

import ua.lorvotix.gd.cartcar.carlayout.CarLayout;
import ua.lorvotix.gd.cartcar.carlayout.DefaultCarLayout;

/**
 * <p>
 * Class where we define possible variants from all allowed car's classes.
 * <p>
 * В этом классе задаем значении для <code>carClass</code>, возможные варианты
 * всех зарезервированных номеров вагона.
 * <p>
 * Дефолтный тип вагона используется для вагонов, которые не попали в другие CarClass.
 */
public class DefaultCarClass extends CarClass {
    /**
     * The class keeps its own copy because the base class field is private. getCar needs it.
     */
    private Context context;

    /**
     * Конструктор получающий контекст, с помощью него получаем {@link LayoutInflater}
     *
     * @param context текущий контекст
     */
    public DefaultCarClass(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Получение разметки вагона
     *
     * @param mapSeats Map из Map<String, String> coupeMap
     * @return Possible car variant
     */
    @Override
    public CarLayout getCar(Map<String, Map<String, String>> mapSeats) {
        // Call this only after getView has inflated the container. The layout constructor adds its
        // row view to that container.
        return new DefaultCarLayout(context, this, mapSeats);
    }
}

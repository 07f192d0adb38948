/*
 * Maps a CarClassType to the Car implementation that handles it. FIRST, SECOND, THIRD and
 * NON_RESERVED each build their own class from the context and the train model.
 */
package ua.lorvotix.gd.cartcar;

import android.content.Context;

import com.lorvotix.gd.logic.types.CarClassType;
import com.lorvotix.gd.logic.types.TrainModel;

import ua.lorvotix.gd.cartcar.carclass.Car;
import ua.lorvotix.gd.cartcar.carclass.DefaultCarClass;
import ua.lorvotix.gd.cartcar.carclass.FirstCarClass;
import ua.lorvotix.gd.cartcar.carclass.NonReservedCarClass;
import ua.lorvotix.gd.cartcar.carclass.SecondCarClass;
import ua.lorvotix.gd.cartcar.carclass.ThirdCarClass;

public class CarClassFactory {

    public static Car getInstance(Context context, CarClassType classType, String carSubclass, TrainModel trainModel) {
        Car carClass;
        switch (classType) {
            case FIRST:
                carClass = new FirstCarClass(context, trainModel);
                break;
            case SECOND:
                carClass = new SecondCarClass(context, trainModel);
                break;
            case THIRD:
                carClass = new ThirdCarClass(context, trainModel);
                break;
            case NON_RESERVED:
                carClass = new NonReservedCarClass(context, trainModel);
                break;
            // Any other type gets a DefaultCarClass, which is built from the context alone. A null
            // classType throws NullPointerException at the switch, because switching on an enum
            // dereferences it.
            default:
                carClass = new DefaultCarClass(context);
        }
        return carClass;
    }
}

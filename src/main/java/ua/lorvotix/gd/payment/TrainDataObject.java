/*
 * Immutable trip summary that can only be built through newBuilder. The Builder collects the four
 * strings in any order, build copies them into a new object, and the getters read them back. A
 * setter left uncalled leaves that value null. Only the four strings travel in the Serializable
 * extra; the Builder is not part of the object.
 */
package ua.lorvotix.gd.payment;

import java.io.Serializable;

/**
 * The trip summary shown on the payment screen: places count text, car type, train name and
 * departure date text. Passed between screens as a Serializable extra.
 */
public class TrainDataObject implements Serializable {

    private String placesCount;
    private String carType;
    private String trainInfo;
    private String arrivalDate;

    /**
     * Private, so the Builder is the only way in; values are copied at this point, so later setter
     * calls on the same builder do not change objects already built.
     */
    private TrainDataObject(Builder builder) {
        placesCount = builder.placesCount;
        carType = builder.carType;
        trainInfo = builder.trainInfo;
        arrivalDate = builder.arrivalDate;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPlacesCount() {
        return placesCount;
    }

    public String getCarType() {
        return carType;
    }

    public String getTrainInfo() {
        return trainInfo;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public static final class Builder {
        private String placesCount;
        private String carType;
        private String trainInfo;
        private String arrivalDate;

        private Builder() {
        }

        public Builder setPlacesCount(String placesCount) {
            this.placesCount = placesCount;
            return this;
        }

        public Builder setCarType(String carType) {
            this.carType = carType;
            return this;
        }

        public Builder setTrainInfo(String trainInfo) {
            this.trainInfo = trainInfo;
            return this;
        }

        public Builder setArrivalDate(String arrivalDate) {
            this.arrivalDate = arrivalDate;
            return this;
        }

        /**
         * Can be called more than once; each call makes a separate object from the values set so
         * far.
         */
        public TrainDataObject build() {
            return new TrainDataObject(this);
        }
    }
}

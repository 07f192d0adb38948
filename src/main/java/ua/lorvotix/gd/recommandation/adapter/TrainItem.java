/*
 * Wraps one Train as a list row of the train type, together with its expand state. The state
 * starts collapsed and changes only through saveState; the adapter uses it to collapse every other
 * train when one is expanded.
 */
package ua.lorvotix.gd.recommandation.adapter;

import com.lorvotix.railway.api.model.rail.train.Train;

/**
 * Used for onBindViewHolder(RecyclerView.ViewHolder holder, int position)
 *
 * Train item class
 */
public class TrainItem extends Item {

    //<enum>
    public enum State {EXPENDED, COLLAPSED}
    //</enum>

    private Train train;
    private State state;

    TrainItem(Train train) {
        this.train = train;
        this.state = State.COLLAPSED;
    }

    public State getState() {
        return state;
    }

    public void saveState(State state) {
        this.state = state;
    }

    public Train getTrain() {
        return train;
    }

    @Override
    public int getViewType() {
        return TRAIN_TYPE;
    }
}

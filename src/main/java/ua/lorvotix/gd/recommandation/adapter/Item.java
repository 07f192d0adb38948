package ua.lorvotix.gd.recommandation.adapter;

/**
 * Used for onBindViewHolder(RecyclerView.ViewHolder holder, int position)
 *
 * item abstract class
 */
@SuppressWarnings({"WeakerAccess"})
abstract class Item {
    static final int TRAIN_TYPE = 0;
    static final int BLA_TYPE = 1;
    static final int SEARCH_BOT_ITEM = 2;

    public abstract int getViewType();
}

package ua.lorvotix.gd.recommandation.adapter;

/**
 * Used for onBindViewHolder(RecyclerView.ViewHolder holder, int position)
 *
 * searchBot item class
 */
class SearchBotItem extends Item {

    @Override
    public int getViewType() {
        return SEARCH_BOT_ITEM;
    }
}

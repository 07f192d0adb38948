package ua.lorvotix.gd.recommandation.adapter;

/**
 * Used for list type identifying
 *
 * blaBla car item class
 */
public class BlaItem extends Item {

    @Override
    public int getViewType() {
        return BLA_TYPE;
    }
}

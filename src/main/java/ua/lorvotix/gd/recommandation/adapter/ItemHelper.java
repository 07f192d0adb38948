package ua.lorvotix.gd.recommandation.adapter;

import java.util.List;

/**
 * Recommendations adapter helper class
 *
 * Checks whether the item list contains any train.
 */
class ItemHelper {

    static boolean hasTrainResults(List<Item> itemList) {
        for (Item item : itemList) {
            if (item.getViewType() == Item.TRAIN_TYPE) {
                return true;
            }
        }
        return false;
    }
}

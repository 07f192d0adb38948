package ua.lorvotix.gd.recommandation.adapter;

import com.lorvotix.railway.api.model.rail.train.Train;

import java.util.LinkedList;
import java.util.List;

/**
 * Recommendations adapter helper class
 *
 * Creates list items from Train objects.
 *
 * Adds to list BlaCar and SearchBot.
 *
 * BlaCarItem goes to index 2 (if list size >= 2)
 * SearchBotItem goes to last position in list
 *
 */
class Sorter {
    /**
     * Creates appropriate item objects
     */
    static List<Item> sort(List<Train> trainList,
                           BlaItem blaItem,
                           SearchBotItem searchBotItem) {

        List<Item> itemList = trainsToItems(trainList);

        addBlaCarItem(itemList, blaItem);
        addSearchBotItem(itemList, searchBotItem);

        return itemList;
    }

    /**
     * Creates train items and adds to items list
     * @return LinkedList of train items
     */
    protected static List<Item> trainsToItems(List<Train> trains) {
        List<Item> items = new LinkedList<>();
        for (Train train : trains) {
            TrainItem trainItem = new TrainItem(train);
            items.add(trainItem);
        }
        return items;
    }

    /**
     * Adds BlaCarItem to itemList.
     *
     * it puts the item at index 2, if itemList.size >= 2, otherwise at the end
     */
    protected static List<Item> addBlaCarItem(List<Item> itemList, BlaItem blaItem) {
        if (itemList.size() >= 2) {
            itemList.add(2, blaItem);
        } else {
            itemList.add(blaItem);
        }
        return itemList;
    }

    /**
     * Adds SearchBotItem to bottom of itemList
     */
    protected static List<Item> addSearchBotItem(List<Item> itemList,
                                                 SearchBotItem searchBotItem) {
        itemList.add(searchBotItem);
        return itemList;
    }
}

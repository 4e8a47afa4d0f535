package com.jalrovia.app;

import java.util.ArrayList;
import java.util.List;

public class GameCatalog {
    private static final int[] imageResources = new int[] {
            R.drawable.vulkan,
            R.drawable.casinox,
            R.drawable.joicazlino
    };
    private static final int[] descriptionResources = new int[] {
            R.string.descr_vulkan,
            R.string.descr_casinox,
            R.string.descr_cazlino
    };

    public static List<GameItem> createItems() {
        List<GameItem> items = new ArrayList<GameItem>();
        for(int i = 0; i < imageResources.length; i++) {
            GameItem item = new GameItem();
            item.label = "";
            item.imageRes = imageResources[i];
            item.descriptionRes = descriptionResources[i];
            items.add(item);
        }
        return items;
    }
}

package com.jalrovia.app;

public class GameItem {
    public String label;
    public int imageRes;
    public int descriptionRes;
}

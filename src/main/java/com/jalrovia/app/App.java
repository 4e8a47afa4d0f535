package com.jalrovia.app;

import org.json.JSONArray;

public class App {
    public static String countryCode;
    public static String promoText;
    public static String promoButton;
    public static String promoUrl;
    public static String promoUrlButton;
    public static JSONArray promoImages;
}

package com.zenvivel.hgame;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zenvivel.hgame.fsmsh";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String GAME_ID = "YOUR_GAME_ID";
  public static final String GAME = "fsmsh";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String INDEX_URL = "https://gc.game.example/home/game/appid/YOUR_APP_ID/gameid/YOUR_GAME_ID";
  public static final String GAME_NAME = "浮生梦山海";
  public static final String PT = "";
  public static final String THIRD_PT = "third";
  public static final String ORIENTATION = "portrait";
  public static final String HGAME_THIRD_BASE_CONFIG = "{\"GAME_ID\":\"1111\",\"GAME_KEY\":\"12\"}";
}

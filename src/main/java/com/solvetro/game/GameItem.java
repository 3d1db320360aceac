/*
 * Defines the fixed set of puzzle items. Each item has a key, a Korean display name, a category
 * string with a numeric id, a sort order, an object particle and a drawable resource. The six
 * street items have category id -1 and sort orders 0 to 5, while the six other categories each
 * hold ten items with ids 0 to 5 and sort order -1. The static helpers find items by key, by exact
 * or contained name or by street index, and draw random picks from one category. Progress and sort
 * order can be changed, and any change is shared by all code that uses the constant.
 */
package com.solvetro.game;

import com.lib.with.ctil.StringBuilderUtil;
import com.lib.with.util.RandomSource;
import com.lib.with.util.StringUtils;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public enum GameItem {

  /**
   * byStreetIndex maps the indices 0 to 5 onto these six keys, matching their sort orders.
   */
  st_1st("st_1st","1st", "street", -1, 0,"", R.drawable.what_st1),
  st_2nd("st_2nd","2nd", "street", -1, 1,"", R.drawable.what_st2),
  st_3rd("st_3rd","3rd", "street", -1, 2,"", R.drawable.what_st3),
  st_4th("st_4th","4th", "street", -1, 3,"", R.drawable.what_st4),
  st_5th("st_5th","5th", "street", -1, 4,"", R.drawable.what_st5),
  st_6th("st_6th","6th", "street", -1, 5,"", R.drawable.what_st6),

  /**
   * House, man and street items have an empty particle; only the food, animal, fruit and sports
   * items carry one.
   */
  house_black("house_black","검정색", "house", 0, -1,"", R.drawable.what_house_black),
  house_blue("house_blue","파란색", "house", 0, -1,"", R.drawable.what_house_blue),
  house_brown("house_brown","갈색", "house", 0, -1,"", R.drawable.what_house_brown),
  house_gray("house_gray","회색", "house", 0, -1,"", R.drawable.what_house_gray),
  house_green("house_green","초록색", "house", 0, -1,"", R.drawable.what_house_green),
  house_orange("house_orange","주황색", "house", 0, -1,"", R.drawable.what_house_orange),
  house_pink("house_pink","핑크색", "house", 0, -1,"", R.drawable.what_house_pink),
  house_purple("house_purple","보라색", "house", 0, -1,"", R.drawable.what_house_purple),
  house_red("house_red","빨간색", "house", 0, -1,"", R.drawable.what_house_red),
  house_yellow("house_yellow","노란색", "house", 0, -1,"", R.drawable.what_house_yellow),

  man_bri("man_bri","영국", "man", 1, -1,"", R.drawable.what_country_bri),
  man_canada("man_canada","캐나다", "man", 1, -1,"", R.drawable.what_country_canada),
  man_china("man_china","중국", "man", 1, -1,"", R.drawable.what_country_china),
  man_french("man_french","프랑스", "man", 1, -1,"", R.drawable.what_country_french),
  man_ger("man_ger","독일", "man", 1, -1,"", R.drawable.what_country_ger),
  man_italy("man_italy","이탈리아", "man", 1, -1,"", R.drawable.what_country_italy),
  man_japan("man_japan","일본", "man", 1, -1,"", R.drawable.what_country_japan),
  man_kor("man_kor","한국", "man", 1, -1,"", R.drawable.what_country_kor),
  man_spain("man_spain","스페인", "man", 1, -1,"", R.drawable.what_country_spain),
  man_usa("man_usa","미국", "man", 1, -1,"", R.drawable.what_country_usa),

  /**
   * The particle follows Korean grammar: 를 comes after a name that ends in a vowel (햄버거), and 을
   * after one that ends in a final consonant (치킨).
   */
  eifood_burger("eifood_burger","햄버거", "food", 2, -1,"를", R.drawable.what_eifood_burger),
  eifood_chicken("eifood_chicken","치킨", "food", 2, -1,"을", R.drawable.what_eifood_chicken),
  eifood_bibimbab("eifood_bibimbab","비빔밥", "food", 2, -1,"을", R.drawable.what_eifood_bibimbab),
  eifood_duckbock("eifood_duckbock","떡볶이", "food", 2, -1,"를", R.drawable.what_eifood_duckbock),
  eifood_egg("eifood_egg","계란빵", "food", 2, -1,"을", R.drawable.what_eifood_egg),
  eifood_jjajang("eifood_jjajang","짜장면", "food", 2, -1,"을", R.drawable.what_eifood_jjajang),
  eifood_mandu("eifood_mandu","만두", "food", 2, -1,"를", R.drawable.what_eifood_mandu),
  eifood_pasta("eifood_pasta","파스타", "food", 2, -1,"를", R.drawable.what_eifood_pasta),
  eifood_pizza("eifood_pizza","피자", "food", 2, -1,"를", R.drawable.what_eifood_pizza),
  eifood_steak("eifood_steak","스테이크", "food", 2, -1,"를", R.drawable.what_eifood_steak),

  animal_cow("animal_cow","소", "animal", 3, -1,"를", R.drawable.what_animal_cow),
  animal_donkey("animal_donkey","당나귀", "animal", 3, -1,"를", R.drawable.what_animal_donkey),
  animal_fox("animal_fox","여우", "animal", 3, -1,"를", R.drawable.what_animal_fox),
  animal_hen("animal_hen","닭", "animal", 3, -1,"을", R.drawable.what_animal_hen),
  animal_lion("animal_lion","사자", "animal", 3, -1,"를", R.drawable.what_animal_lion),
  animal_monkey("animal_monkey","원숭이", "animal", 3, -1,"를", R.drawable.what_animal_monkey),
  animal_penguin("animal_penguin","펭귄", "animal", 3, -1,"을", R.drawable.what_animal_penguin),
  animal_pig("animal_pig","돼지", "animal", 3, -1,"를", R.drawable.what_animal_pig),
  animal_rabbit("animal_rabbit","토끼", "animal", 3, -1,"를", R.drawable.what_animal_rabbit),
  animal_sheep("animal_sheep","양", "animal", 3, -1,"을", R.drawable.what_animal_sheep),

  fruit_apple("fruit_apple","사과", "fruit", 4, -1,"를", R.drawable.what_fruit_apple),
  fruit_banana("fruit_banana","바나나", "fruit", 4, -1,"를", R.drawable.what_fruit_banana),
  fruit_berry("fruit_berry","딸기", "fruit", 4, -1,"를", R.drawable.what_fruit_berry),
  fruit_cherry("fruit_cherry","체리", "fruit", 4, -1,"를", R.drawable.what_fruit_cherry),
  fruit_grape("fruit_grape","포도", "fruit", 4, -1,"를", R.drawable.what_fruit_grape),
  fruit_grapefruit("fruit_grapefruit","자몽", "fruit", 4, -1,"을", R.drawable.what_fruit_grapefruit),
  fruit_kiwi("fruit_kiwi","키위", "fruit", 4, -1,"를", R.drawable.what_fruit_kiwi),
  fruit_lemon("fruit_lemon","레몬", "fruit", 4, -1,"을", R.drawable.what_fruit_lemon),
  fruit_pineapple("fruit_pineapple","파인애플", "fruit", 4, -1,"을", R.drawable.what_fruit_pineapple),
  fruit_watermelon("fruit_watermelon","수박", "fruit", 4, -1,"을", R.drawable.what_fruit_watermelon),

  sports_baseball("sports_baseball","야구", "sports", 5, -1,"를", R.drawable.what_sports_baseball),
  sports_soccer("sports_soccer","축구", "sports", 5, -1,"를", R.drawable.what_sports_soccer),
  sports_basketball("sports_basketball","농구", "sports", 5, -1,"를", R.drawable.what_sports_basketball),
  sports_volleyball("sports_volleyball","배구", "sports", 5, -1,"를", R.drawable.what_sports_volleyball),
  sports_bowling("sports_bowling","볼링", "sports", 5, -1,"을", R.drawable.what_sports_bowling),
  sports_hockey("sports_hockey","하키", "sports", 5, -1,"를", R.drawable.what_sports_hockey),
  sports_tennis("sports_tennis","테니스", "sports", 5, -1,"를", R.drawable.what_sports_tennis),
  sports_football("sports_football","미식축구", "sports", 5, -1,"를", R.drawable.what_sports_football),
  sports_beach("sports_beach","비치볼", "sports", 5, -1,"을", R.drawable.what_sports_beach),
  sports_billiards("sports_billiards","당구", "sports", 5, -1,"를", R.drawable.what_sports_billiards),
  ;

  private String key;
  private String name;
  private String category;
  private int categoryId;
  private int sortOrder;
  private String particle;
  /**
   * Every item starts at -1, because the constructor never sets this field. Enum constants are
   * single shared instances, so setProgress changes the value for all code that holds the item.
   */
  private int progress = -1;
  private int imageRes;

  /**
   * Compares keys exactly across all constants; a null or unknown key finds nothing and returns
   * null.
   */
  public static GameItem findByKey(String key) {
    for (GameItem e : values()) {
      if (e.key.equals(key)) return e;
    }
    return null;
  }

  /**
   * Compares the category string exactly and case-sensitively; an unknown or null category gives
   * an empty list, never null.
   */
  public static ArrayList<GameItem> listByCategory(String category) {
    ArrayList<GameItem> result = new ArrayList<>();
    for (GameItem e : values()) {
      if (e.category.equals(category)) result.add(e);
    }
    return result;
  }

  public static ArrayList<GameItem> pickRandom(String category, int count) {
    ArrayList<GameItem> items = listByCategory(category);
    // The index range runs from 0 to size-1 of the category list, so 0 to 5 for streets and 0 to 9
    // for any other category; each returned index is then looked up in that list.
    ArrayList<Integer> randomIndices = RandomSource.getInstance().pickUnique(0, items.size() - 1, count);
    ArrayList<GameItem> result = new ArrayList<>();
    for (int i = 0; i < randomIndices.size(); i++) {
      result.add(items.get(randomIndices.get(i)));
    }
    return result;
  }

  // joins the keys of randomly picked items of the category
  public static String buildSentence(String category, int count) {
    ArrayList<GameItem> items = pickRandom(category, count);
    StringBuilderUtil.Joiner sb = StringBuilderUtil.create();
    for (int i = 0; i < items.size(); i++) {
      sb.add(items.get(i).getKey());
    }
    return sb.build();
  }

  /**
   * Returns the key of the first item whose display name equals the argument exactly, or null when
   * none does. byStreetIndex and findByContainedName return an empty string instead when nothing
   * matches.
   */
  public static String findByName(String matchingValue) {
    for (GameItem s : GameItem.values()) {
      if(s.name.equals(matchingValue)) {

        return s.getKey();
      }
    }
    return null;
  }

  /**
   * Maps 0 to 5 onto st_1st through st_6th; any other index, negatives included, gives an empty
   * string.
   */
  public static String byStreetIndex(int matchingValue) {
    GameItem result;
    if (matchingValue == 0) result = GameItem.st_1st;
    else if (matchingValue == 1) result = GameItem.st_2nd;
    else if (matchingValue == 2) result = GameItem.st_3rd;
    else if(matchingValue == 3) result = GameItem.st_4th;
    else if(matchingValue == 4) result = GameItem.st_5th;
    else if(matchingValue == 5) result = GameItem.st_6th;
    else return "";
    return result.getKey();
  }

  /**
   * Example: for 야구와 축구, 야구 is found first, and 축구 does not contain 야구, so the key of
   * sports_baseball is returned. The one-syllable names 소, 양 and 닭 match any text that holds that
   * syllable.
   */
  public static String findByContainedName(String matchingValue) {
    GameItem found = null;
    for (GameItem s : GameItem.values()) {
      // This is a substring test in declaration order, and the first item whose name occurs in the
      // text wins, unless a later name that contains it occurs too (미식축구 holds 축구). A null
      // argument throws.
      if(matchingValue.contains(s.name) && (found == null || s.name.contains(found.name))) {
        found = s;
      }
    }
    return found == null ? "" : found.getKey();
  }



  /**
   * Every field is fixed here except sortOrder and progress, which the setters can change at run
   * time.
   */
  GameItem(String key, String name, String category, int categoryId, int sortOrder, String particle, int imageRes) {
    this.key = key;
    this.name = name;
    this.category = category;
    this.categoryId = categoryId;
    this.sortOrder = sortOrder;
    this.particle = particle;
    this.imageRes = imageRes;
  }

  public void setProgress(int p) { this.progress = p; }

  public boolean isKey(String key) {
    if(StringUtils.isEqual(this.key, key)) return true;
    return false;
  }

  public boolean isCategory(String category) {
    if(StringUtils.isEqual(category, this.getCategory() )) return true;
    return false;
  }

  public String getParticle() { return particle; }
  public int getSortOrder() { return sortOrder; }
  public int getProgress() { return this.progress; }
  public String getKey() { return key; }
  public int getImageRes() { return imageRes; }
  public int getCategoryId() { return categoryId; }
  public String getCategory() { return category; }
  public String getName() { return name; }
  /**
   * byStreetIndex does not read sortOrder, so changing a street's sort order leaves that mapping
   * as it was.
   */
  public void setSortOrder(int p) { this.sortOrder = p; }
}

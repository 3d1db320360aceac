/*
 * Catalogs the puzzle pieces: six street positions and ten items each of house colours, countries,
 * foods, animals, fruits and sports, 66 in all. Each item has a key, a display label (Korean for
 * everything except the streets), a category name and id, a rank, an object particle and a
 * drawable. Static helpers look items up by key, label or contained text, list a category, or draw
 * random items from one. Rank and slot index can be changed on the shared enum constants, so a
 * value set by one caller is seen by every other.
 */
package com.lansanex.ein;

import com.lib.with.ctil.StringBuilderUtil;
import com.lib.with.util.RandomSource;
import com.lib.with.util.StringUtils;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public enum PuzzleItem {
	/**
	 * Streets use rank as their position 0-5 and have category id -1.
	 */
	st_1st("st_1st", "1st","street",-1,0,"",R.drawable.einw_st1),
	st_2nd("st_2nd", "2nd","street",-1,1,"",R.drawable.einw_st2),
	st_3rd("st_3rd", "3rd","street",-1,2,"",R.drawable.einw_st3),
	st_4th("st_4th", "4th","street",-1,3,"",R.drawable.einw_st4),
	st_5th("st_5th", "5th","street",-1,4,"",R.drawable.einw_st5),
	st_6th("st_6th", "6th","street",-1,5,"",R.drawable.einw_st6),
	/**
	 * Every non-street item starts at rank -1; house and country items have an empty particle.
	 */
	house_black("house_black", "검정색","house",0,-1,"",R.drawable.einw_house_black),
	house_blue("house_blue", "파란색","house",0,-1,"",R.drawable.einw_house_blue),
	house_brown("house_brown", "갈색","house",0,-1,"",R.drawable.einw_house_brown),
	house_gray("house_gray", "회색","house",0,-1,"",R.drawable.einw_house_gray),
	house_green("house_green", "초록색","house",0,-1,"",R.drawable.einw_house_green),
	house_orange("house_orange", "주황색","house",0,-1,"",R.drawable.einw_house_orange),
	house_pink("house_pink", "핑크색","house",0,-1,"",R.drawable.einw_house_pink),
	house_purple("house_purple", "보라색","house",0,-1,"",R.drawable.einw_house_purple),
	house_red("house_red", "빨간색","house",0,-1,"",R.drawable.einw_house_red),
	house_yellow("house_yellow", "노란색","house",0,-1,"",R.drawable.einw_house_yellow),
	man_bri("man_bri", "영국","man",1,-1,"",R.drawable.einw_country_bri),
	man_canada("man_canada", "캐나다","man",1,-1,"",R.drawable.einw_country_canada),
	man_china("man_china", "중국","man",1,-1,"",R.drawable.einw_country_china),
	man_french("man_french", "프랑스","man",1,-1,"",R.drawable.einw_country_french),
	man_ger("man_ger", "독일","man",1,-1,"",R.drawable.einw_country_ger),
	man_italy("man_italy", "이탈리아","man",1,-1,"",R.drawable.einw_country_italy),
	man_japan("man_japan", "일본","man",1,-1,"",R.drawable.einw_country_japan),
	man_kor("man_kor", "한국","man",1,-1,"",R.drawable.einw_country_kor),
	man_spain("man_spain", "스페인","man",1,-1,"",R.drawable.einw_country_spain),
	man_usa("man_usa", "미국","man",1,-1,"",R.drawable.einw_country_usa),
	/**
	 * The particle is the Korean object marker that fits the label's last syllable: 을 after a
	 * final consonant (치킨) and 를 after a vowel (햄버거).
	 */
	eifood_burger("eifood_burger", "햄버거","food",2,-1,"를",R.drawable.einw_eifood_burger),
	eifood_chicken("eifood_chicken", "치킨","food",2,-1,"을",R.drawable.einw_eifood_chicken),
	eifood_bibimbab("eifood_bibimbab", "비빔밥","food",2,-1,"을",R.drawable.einw_eifood_bibimbab),
	eifood_duckbock("eifood_duckbock", "떡볶이","food",2,-1,"를",R.drawable.einw_eifood_duckbock),
	eifood_egg("eifood_egg", "계란빵","food",2,-1,"을",R.drawable.einw_eifood_egg),
	eifood_jjajang("eifood_jjajang", "짜장면","food",2,-1,"을",R.drawable.einw_eifood_jjajang),
	eifood_mandu("eifood_mandu", "만두","food",2,-1,"를",R.drawable.einw_eifood_mandu),
	eifood_pasta("eifood_pasta", "파스타","food",2,-1,"를",R.drawable.einw_eifood_pasta),
	eifood_pizza("eifood_pizza", "피자","food",2,-1,"를",R.drawable.einw_eifood_pizza),
	eifood_steak("eifood_steak", "스테이크","food",2,-1,"를",R.drawable.einw_eifood_steak),
	animal_cow("animal_cow", "소","animal",3,-1,"를",R.drawable.einw_animal_cow),
	animal_donkey("animal_donkey", "당나귀","animal",3,-1,"를",R.drawable.einw_animal_donkey),
	animal_fox("animal_fox", "여우","animal",3,-1,"를",R.drawable.einw_animal_fox),
	animal_hen("animal_hen", "닭","animal",3,-1,"을",R.drawable.einw_animal_hen),
	animal_lion("animal_lion", "사자","animal",3,-1,"를",R.drawable.einw_animal_lion),
	animal_monkey("animal_monkey", "원숭이","animal",3,-1,"를",R.drawable.einw_animal_monkey),
	animal_penguin("animal_penguin", "펭귄","animal",3,-1,"을",R.drawable.einw_animal_penguin),
	animal_pig("animal_pig", "돼지","animal",3,-1,"를",R.drawable.einw_animal_pig),
	animal_rabbit("animal_rabbit", "토끼","animal",3,-1,"를",R.drawable.einw_animal_rabbit),
	animal_sheep("animal_sheep", "양","animal",3,-1,"을",R.drawable.einw_animal_sheep),
	fruit_apple("fruit_apple", "사과","fruit",4,-1,"를",R.drawable.einw_fruit_apple),
	fruit_banana("fruit_banana", "바나나","fruit",4,-1,"를",R.drawable.einw_fruit_banana),
	fruit_berry("fruit_berry", "딸기","fruit",4,-1,"를",R.drawable.einw_fruit_berry),
	fruit_cherry("fruit_cherry", "체리","fruit",4,-1,"를",R.drawable.einw_fruit_cherry),
	fruit_grape("fruit_grape", "포도","fruit",4,-1,"를",R.drawable.einw_fruit_grape),
	fruit_grapefruit("fruit_grapefruit", "자몽","fruit",4,-1,"을",R.drawable.einw_fruit_grapefruit),
	fruit_kiwi("fruit_kiwi", "키위","fruit",4,-1,"를",R.drawable.einw_fruit_kiwi),
	fruit_lemon("fruit_lemon", "레몬","fruit",4,-1,"을",R.drawable.einw_fruit_lemon),
	fruit_pineapple("fruit_pineapple", "파인애플","fruit",4,-1,"을",R.drawable.einw_fruit_pineapple),
	fruit_watermelon("fruit_watermelon", "수박","fruit",4,-1,"을",R.drawable.einw_fruit_watermelon),
	sports_baseball("sports_baseball", "야구","sports",5,-1,"를",R.drawable.einw_sports_baseball),
	sports_soccer("sports_soccer", "축구","sports",5,-1,"를",R.drawable.einw_sports_soccer),
	sports_basketball("sports_basketball", "농구","sports",5,-1,"를",R.drawable.einw_sports_basketball),
	sports_volleyball("sports_volleyball", "배구","sports",5,-1,"를",R.drawable.einw_sports_volleyball),
	sports_bowling("sports_bowling", "볼링","sports",5,-1,"을",R.drawable.einw_sports_bowling),
	sports_hockey("sports_hockey", "하키","sports",5,-1,"를",R.drawable.einw_sports_hockey),
	sports_tennis("sports_tennis", "테니스","sports",5,-1,"를",R.drawable.einw_sports_tennis),
	sports_football("sports_football", "미식축구","sports",5,-1,"를",R.drawable.einw_sports_football),
	sports_beach("sports_beach", "비치볼","sports",5,-1,"을",R.drawable.einw_sports_beach),
	sports_billiards("sports_billiards", "당구","sports",5,-1,"를",R.drawable.einw_sports_billiards);

	private String key;
	private String label;
	private String category;
	private int categoryId;

	/**
	 * Starts at the constructor value and can be overwritten through setRank for the life of the
	 * process.
	 */
	private int rank;
	private String particle;

	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setSlotIndex(int i) {
		this.slotIndex = i;
	}
	/**
	 * Every item starts with slot index -1 until setSlotIndex assigns one.
	 */
	private int slotIndex=-1;
	private int imageRes;

	PuzzleItem(String key, String label,String category,int categoryId,int rank,String particle, int imageRes) {
		this.key = key;
		this.label = label;
		this.category = category;
		this.categoryId = categoryId;
		this.rank =rank;
		this.particle = particle;
		this.imageRes = imageRes;
	}

	public String getParticle() {return particle;}
	public int getRank() {
		return rank;
	}
	public int getSlotIndex() {
		return slotIndex;
	}

	public String getKey() {
		return key;
	}
	public int getImageRes() {
		return imageRes;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public String getCategory() {
		return category;
	}
	public String getLabel() {
		return label;
	}

	/**
	 * A null or unknown key returns null, because the stored key's equals gets false in both
	 * cases.
	 */
	public static PuzzleItem fromKey(String key) {
		for (PuzzleItem item : PuzzleItem.values()) {
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
	/**
	 * Uses StringUtils.isEqual rather than String.equals, unlike fromKey.
	 */
	public boolean matchesKey(String key) {
		if (StringUtils.isEqual(this.key,(key))) {
			return true;
		}
		return false;
	}
	public boolean matchesCategory(String cate) {
		if (StringUtils.isEqual(cate,getCategory())) {
			return  true;
		}
		return false;
	}

	/**
	 * Items keep declaration order, and an unknown or null category gives an empty list.
	 */
	public static ArrayList<PuzzleItem> listByCategory(String category){
		ArrayList<PuzzleItem> items = new ArrayList<>();
		for (PuzzleItem item : PuzzleItem.values()) {
			if (item.category.equals(category)) {
				items.add(item);
			}
		}
		return items;
	}
	/**
	 * count is the number of items to pick. Each index drawn in [0, size-1] selects from
	 * listByCategory; for food that range is 0-9.
	 */
	public static ArrayList<PuzzleItem>  pickRandom(String category, int count){

		ArrayList<PuzzleItem> items = PuzzleItem.listByCategory(category);
		// Indices come from RandomSource.pickUnique over 0 to size-1 and are mapped to list
		// positions; for "fruit", indices 2, 7 and 0 give fruit_berry, fruit_lemon and
		// fruit_apple.
		ArrayList<Integer> r = RandomSource.getInstance().pickUnique(0,items.size()-1,count);
		ArrayList<PuzzleItem> picks = new ArrayList<>();
		for (int i = 0;i<r.size();i++) {
			picks.add(items.get(r.get(i)));
		}
		return picks;
	}
	/**
	 * Joins the keys of the items picked by pickRandom, in pick order, with StringBuilderUtil's
	 * joiner.
	 */
	public static String pickRandomKeys(String category, int num){
		ArrayList<PuzzleItem> pick = pickRandom(category,num);
		StringBuilderUtil.Joiner j = StringBuilderUtil.joiner();
		for (int i = 0;i<pick.size();i++) {
			j.add(pick.get(i).getKey());
		}
		return j.build();
	}

	/**
	 * Needs an exact label match and returns the first match in declaration order, or null when
	 * there is none.
	 */
	public static String keyForLabel(String label) {
		for (PuzzleItem v : PuzzleItem.values()) {
			if (v.label.equals(label)) {
				return v.getKey();
			}
		}
		return null;
	}
	/** Key of the street item at the given index (0-5), or "" for any other index. */
	public static String keyAtStreet(int index) {
		String keyOfQuestion="";
		// The index is zero-based, so 2 returns "st_3rd".
		switch (index) {
			case 0:
				keyOfQuestion = PuzzleItem.st_1st.getKey();
				break;
			case 1:
				keyOfQuestion = PuzzleItem.st_2nd.getKey();
				break;
			case 2:
				keyOfQuestion = PuzzleItem.st_3rd.getKey();
				break;
			case 3:
				keyOfQuestion = PuzzleItem.st_4th.getKey();
				break;
			case 4:
				keyOfQuestion = PuzzleItem.st_5th.getKey();
				break;
			case 5:
				keyOfQuestion = PuzzleItem.st_6th.getKey();
				break;

		}
		return keyOfQuestion;
	}

	/**
	 * Returns the first item in declaration order whose label occurs anywhere in the text, so
	 * overlaps are decided by order. "미식축구" contains 축구, and sports_soccer is declared before
	 * sports_football, so the soccer key wins. It returns "" when nothing matches, and a null text
	 * throws NullPointerException.
	 */
	public static String keyInText(String text) {
		for (PuzzleItem v : PuzzleItem.values()) {
			if (text.contains(v.getLabel())) {
				return v.getKey();
			}
		}
		return "";
	}

}

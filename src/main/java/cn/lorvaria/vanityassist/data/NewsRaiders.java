package cn.lorvaria.vanityassist.data;

/**
 * One article of a list: its title, its picture's address and its id.
 */
public class NewsRaiders {

	private String title;
	private String litpic;
	private String aid;

	public NewsRaiders(String title, String litpic, String aid) {
		this.title = title;
		this.litpic = litpic;
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getAid() {
		return aid;
	}
}

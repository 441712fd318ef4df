/*
 * Holds one item's values, set together by setup, which copies each argument into its public field
 * unchecked; effectType and effectValue decide what using the item does.
 */
package mivozo;

//物品数据
public class ItemData {

	public int id;// 编号

	/**
	 * -3 restores hp by effectValue, -1 is a weapon card that adds effectValue to the attack.
	 */
	public int effectType;// 效果

	public int effectValue;// 效果值

	public int price;// 价格

	public String name;// 名

	public String description;// 说明

	public void setup(int id, int effectType, int effectValue, int price, String name, String description) {
		this.id = id;
		this.effectType = effectType;
		this.effectValue = effectValue;
		this.price = price;
		this.name = name;
		this.description = description;
	}
}

/*
 * Holds one monster's or NPC's values: battle numbers, gold and experience rewards, the dropped
 * item's id, talk text and sprite frames, all copied in unchecked by setup.
 */
package mivozo;

//怪物与NPC数据
public class MonsterData {

	public int id;// 编号

	public int maxHp;// 最大生命

	public int defense;// 防御值

	public int attackPower;// 攻击力

	public int goldReward;// 金币

	public int expReward;// 经验

	public int itemId;// 掉落物品

	public String name;// 名

	public String text;// 对话

	/**
	 * Frame numbers per direction, as in Hero.spriteFrames: 0/1 up, 2/3 right, 4/5 down.
	 */
	public byte[] spriteFrames;// 帧

	public void setup(int id, int maxHp, int defense, int attackPower, int goldReward, int expReward, int itemId, int reserved, String name, String text, byte[] spriteFrames) {
		this.id = id;
		this.maxHp = maxHp;
		this.defense = defense;
		this.attackPower = attackPower;
		this.goldReward = goldReward;
		this.expReward = expReward;
		this.itemId = itemId;
		this.name = name;
		this.text = text;
		// Keeps the caller's array itself, so later writes to that array change these frames.
		this.spriteFrames = spriteFrames;
	}
}

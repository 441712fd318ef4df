/*
 * Holds one player character's stats and inventory, with level-up, combat values, item use, buying
 * and a fixed binary save format. setStats fills it from a template, gainExperience drives
 * levelUp, and computeAttackPower and computeDefense cache derived values in fields that toBytes
 * then writes. toBytes and fromBytes also carry state kept in GameImages and in the stage's hero
 * sprite, so Game.getStage(level) must return a stage with a hero on both sides.
 */
package mivozo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

//角色数据
public class Hero
{
  public int typeId;//角色类型
  public int level;//关卡
  public int phase;//入口
  public int hp;//当前生命
  public int healAmount;//加血量
  public int progress;//升级进度
  public int threshold;//升级所需
  public int maxHp;//最大生命
  public int maxMp;
  public int upgradeCount;//升级次数
  public int gold;//金币
  public int agility;//敏捷
  public int attackPower;//攻击值
  /**
   * Set only by computeDefense; toBytes writes this cached value, not a fresh one.
   */
  private int defense;
  public int itemIndex;
  public int bonusAttack = 0;//加攻值
  public String name;//名
  public byte[] spriteFrames;//帧
  public byte[] equipSlots = new byte[2];//装备栏
  public byte[] bagSlots = new byte[10];//背包栏

  public void setStats(int typeId, int level, int hp, int healAmount, int progress, int maxHp, int maxMp, int threshold, int upgradeCount, int gold, int agility, int reserved, String name, byte[]equipSlots, byte[]bagSlots, byte[]spriteFrames)
  {
    this.typeId = typeId;
   this.level = level;
   this.hp = hp;
   this.healAmount = healAmount;
   this.progress = progress;
   this.threshold = threshold;
   this.maxHp = maxHp;
   this.maxMp = maxMp;
   this.upgradeCount = upgradeCount;
   this.gold = gold;
   this.agility = agility;
   this.name = name;
   this.equipSlots = equipSlots;
   this.bagSlots = bagSlots;
   this.spriteFrames = spriteFrames;
   this.phase = 0;
  }

  public void addGold(int amount)
  {
   this.gold += amount;
  }

  public void spendGold(int amount)
  {
   this.gold -= amount;
  }

  public void gainExperience(int amount)
  {
    this.progress += amount;
    // Several levels can happen in one call. With threshold 20 and progress 1, gaining 50 gives
    // 51; one levelUp leaves 31 and a threshold of 40–43, so the loop stops.
    while (this.progress >= this.threshold) {//判断升级主语句
      this.levelUp();
    }
  }

  public void levelUp()
  {//获取升级属性
    Random random = new Random();
    upgradeCount++;
    // Growth uses the already-incremented count: going from count 1 to 2 adds 14 to maxHp and 10
    // to maxMp.
    maxHp = maxHp + 12 + this.upgradeCount;
    maxMp = maxMp + 8 + this.upgradeCount;
    // The unsigned shift makes the value non-negative, so the remainder is 0–3 and agility rises
    // by 2–5.
    agility += 2 + (random.nextInt() >>> 1) % 4;
    if (this.progress >= this.threshold) {
      progress -= threshold;    
    }
    threshold = threshold * 2 + (random.nextInt() >>> 1) % 4;
  }

  public int computeDefense()
  {
   // With agility 21, defense is 45.
   this.defense = this.agility * 2 + 3;
   return this.defense;
  }

  public int computeAttackPower()
  {
    // With agility 21 and no card bonus, attack is 52.
    this.attackPower = this.bonusAttack + this.agility * 2 + 10;
   return attackPower;
  }

  public byte[] toBytes()
  {
    byte[] data = null;
    try
    {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(byteStream);
      out.writeInt(typeId);
      out.writeInt(level);
      out.writeInt(phase);
      out.writeInt(hp);
      out.writeInt(healAmount);
      out.writeInt(progress);
      out.writeInt(threshold);
      out.writeInt(maxHp);
      out.writeInt(maxMp);
      out.writeInt(upgradeCount);
      out.writeInt(gold);
      out.writeInt(agility);//属性
      // Attack is recomputed right here, so the saved value matches current agility and bonus.
      out.writeInt(computeAttackPower());//攻击值
      out.writeInt(bonusAttack);
      out.writeInt(defense);
      out.writeInt(itemIndex);
      out.writeInt(GameImages.clearedStage);
      // A null name makes writeUTF throw; the catch then returns null.
      out.writeUTF(this.name);
      out.writeInt(Game.getStage(level).hero.posX);
      out.writeInt(Game.getStage(level).hero.posY);
      out.writeInt(GameImages.cameraX);
      out.writeInt(GameImages.cameraY);
      // Slots are written without a length prefix; fromBytes reads as many bytes as its own arrays
      // hold, so both sides need the same array lengths.
      for (int i = 0; i < this.equipSlots.length; i++)
        out.writeByte(this.equipSlots[i]);
      for (int i = 0; i < this.bagSlots.length; i++)
        out.writeByte(this.bagSlots[i]);
      data = byteStream.toByteArray();
      byteStream.close();
      out.close();
      return data;
    }
    catch (Exception e) {
    }
   return data;
  }

  public void fromBytes(byte[] data)
  {
    // Fields are overwritten as they are read, so a short buffer stops at the first missing field
    // with the earlier fields already replaced.
    try
    {
      ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
      DataInputStream in = new DataInputStream(byteStream);
      typeId = in.readInt();
      level = in.readInt();
      phase = in.readInt();
      hp = in.readInt();
      healAmount = in.readInt();
      progress = in.readInt();
      threshold = in.readInt();
      maxHp = in.readInt();
      maxMp = in.readInt();
      upgradeCount = in.readInt();
      gold = in.readInt();
      agility = in.readInt();
      attackPower = in.readInt();
      bonusAttack = in.readInt();
      defense = in.readInt();
      itemIndex = in.readInt();
      GameImages.clearedStage = in.readInt();
      name = in.readUTF();
      // level was read above, so the position goes to the stage of the saved level.
      Game.getStage(level).hero.posX = in.readInt();
Game.getStage(level).hero.posY = in.readInt();
      GameImages.cameraX = in.readInt();
      GameImages.cameraY = in.readInt();
      for (int i = 0; i < this.equipSlots.length; i++) {
        this.equipSlots[i] = in.readByte();
      }
      for (int i = 0; i < this.bagSlots.length; i++) {
        this.bagSlots[i] = in.readByte();
      }
      byteStream.close();//关闭流
      in.close();
    }
    catch (IOException e)
    {
    }
  }

  public void useSlot(int itemId,int slot)
  {
    // Effect -3 heals, capped at maxHp; -1 equips into equipSlots[0]; any other effect does
    // nothing.
    switch (Game.getItem(itemId).effectType)//判处效果效果
    {
    case -3:
      this.hp += Game.getItem(itemId).effectValue;//当前生命中恢复相应数值
      if (this.hp > this.maxHp) this.hp = this.maxHp;//当前生命高于最大生命时
      if (itemId < this.bagSlots.length) this.bagSlots[slot] =  0;//背包中之前使用的物品清0
      break;
    case -1:
      // Equipping swaps cards: with a card worth 10 equipped and one worth 40 used, bonusAttack
      // rises by 30, the new card is equipped and the old one takes the used bag slot; an empty
      // equip slot puts 0 there.
      int previous = 0;
      this.bonusAttack += Game.getItem(itemId).effectValue;//卡牌加攻值
      previous = this.equipSlots[0];
      if (this.equipSlots[0] !=  0)//若装备栏有卡牌
      {
        this.bonusAttack -= Game.getItem(this.equipSlots[0]).effectValue;//原本的卡牌加值排除
      }
      this.equipSlots[0] = (byte)Game.getItem(itemId).id;//将要装备卡牌的装备栏序号
      this.bagSlots[slot] = (byte)previous;//之前的卡牌放到被使用卡牌的位置
    }
  }

  public void  clearSlot(int slot)
  {
    // Slots at or past the bag's end are ignored.
    if (slot < this.bagSlots.length)//抛弃数字时。当背包栏里物品数大于输入数字时
      this.bagSlots[slot] = 0;//将其下方背包栏中的物品算0
  }

  public boolean addItem(int itemId, int price)//获得物品
  {
    if (this.gold < price) return false;//当前金币小于购买物品所需
    for (int i = 0; i < this.bagSlots.length; i++) {
      if (this.bagSlots[i] ==  0)//背包栏有空位
      {
        this.gold -= price;//当前金币-所需
        this.bagSlots[i] = (byte)itemId;//放入买东西
        return true;
      }
    }
    // Reached only when no slot is 0, so this returns false for any non-empty bag, and true only
    // for a zero-length bag, without charging.
    for (int i = 0; i < this.bagSlots.length; i++)
      if (this.bagSlots[i] != 0) return false;
   return true;
  }
}

/*
 * Keeps one static instance holding a single cached object for each kind of game data and hands it
 * out by id. Each getter compares the requested id with the id stored in its cached object. Only
 * when they differ does it ask GameTables to refill that same object in place. So all callers of
 * one getter share one object, and a call with a new id overwrites what earlier callers hold. The
 * battle menu is never reloaded.
 */
package mivozo;

public class Game {
 private static final Game INSTANCE=new Game();
 private GameTables fileLoader=new GameTables();
 private TileMap tiles=new TileMap();
 private Hero heroes=new Hero();
 private ItemData items=new ItemData();
 private MonsterData npcs=new MonsterData();
 /**
  * NPCs and monsters use separate MonsterData objects, so looking up an NPC does not replace the
  * cached monster.
  */
 private MonsterData monsters=new MonsterData();
 private ShopMenu shops=new ShopMenu();
 private SceneView stages=new SceneView();
 private BattleMenu battle=new BattleMenu();
 
 public static TileMap getTile(int tileMapId) {
    // One map is cached at a time: getTile(3), getTile(3) loads once, while getTile(3),
    // getTile(4), getTile(3) loads three times.
    if (INSTANCE.tiles.mapId!=tileMapId) {
       INSTANCE.fileLoader.loadMap(tileMapId,INSTANCE.tiles);
    }
    return INSTANCE.tiles;
 }
 
 public static Hero getHero(int heroId) {
    if (INSTANCE.heroes.typeId!=heroId) {
       INSTANCE.fileLoader.fillHeroTemplate(heroId,INSTANCE.heroes);
    }
    return INSTANCE.heroes;
 }
 
 public static ItemData getItem(int itemId) {
    if (INSTANCE.items.id!=itemId) {
       INSTANCE.fileLoader.fillItemTable(itemId,INSTANCE.items);
    }
    return INSTANCE.items;
 }

 public static MonsterData getNpc(int npcId) {
    if (INSTANCE.npcs.id!=npcId) {
       INSTANCE.fileLoader.fillNpcText(npcId, INSTANCE.npcs);
    }
    return INSTANCE.npcs;
 }
 
 public static MonsterData getMonster(int monsterId) {
    if (INSTANCE.monsters.id!=monsterId) {
       INSTANCE.fileLoader.fillMonsterTable(monsterId, INSTANCE.monsters);
    }
    return INSTANCE.monsters;
 }
 
 public static ShopMenu getShop(int shopId) {
    if (INSTANCE.shops.shopId!=shopId) {
       INSTANCE.fileLoader.fillShopTable(shopId, INSTANCE.shops);
    }
    return INSTANCE.shops;
 }
 
 public static SceneView getStage(int mapId) {
    if (INSTANCE.stages.stageId!=mapId) {
       INSTANCE.fileLoader.fillStageTable(mapId, INSTANCE.stages);
    }
    return INSTANCE.stages;
 }


 public static BattleMenu getBattle() {
    return INSTANCE.battle;
 }
}

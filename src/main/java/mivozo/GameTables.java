/*
 * Static game content tables: each fill method pushes hard-coded values for one id into an object
 * the caller supplies, through that object's own setup call, and an id with no case leaves the
 * target untouched. loadMap instead reads a resource: its first byte is passed as the map's start
 * tile, and the remaining bytes fill the map's existing tile grid row by row. fillStageTable also
 * reads the live state of hero 1 to choose where the player enters.
 */
package mivozo;

import java.io.InputStream;

public class GameTables
{
  //物品数据
  public void fillItemTable(int itemId, ItemData item){
      // Only ids 1–5 and 10–14 have entries; these are the same ids the two shop lists in
      // fillShopTable offer.
      switch(itemId) {
        case 1:
        item.setup(1, -3, 30, 40, "", "");
        break;
        case 2:
        item.setup(2, -3, 50, 80, "", "");
        break;
        case 3:
        item.setup(3, -3, 80, 150, "", "");
        break;
        case 4:
        item.setup(4, -3, 150, 400, "", "");
        break;
        case 5:
        item.setup(5, -3, 1000, 600, "", "补生命值全满");
        break;
        case 10:
        item.setup(10, -1, 10, 80, "", "");
        break;
        case 11:
        item.setup(11, -1, 25, 300, "", "");
        break;
        case 12:
        item.setup(12, -1, 40, 600, "", "");
        break;
        case 13:
        item.setup(13, -1, 60, 900, "", "");
        break;
        case 14:
        item.setup(14, -1, 200, 3000, "", "");
        break;
      }
    }
    // 角色原型
    public void fillHeroTemplate(int heroId, Hero hero) {
      // Only template 1 exists. The arrays are built anew on every call, so each filled hero gets
      // its own; the nine-element array becomes the hero's bag, replacing its default ten-slot
      // array.
      switch(heroId){
        case 1:
        hero.setStats(1, 1, 100, 20, 1, 100, 20, 20, 1, 100, 21, 0, "", new byte[]
        {
          0, 1
        }
        ,new byte[]
        {
          1, 0, 0, 0,0, 0, 0, 0,0
        }
        ,new byte[]
        {
          0, 1, 2, 3,4, 5
        }
        );
        break;
      }
    }
    //地图数据
    public void loadMap(int mapId, TileMap map){
      // The path is the id appended to /data/, so map 3 reads /data/3.
      InputStream stream = this.getClass().getResourceAsStream("/data/" + mapId);
      try {
        // Java evaluates arguments left to right, so the first byte is read as the start tile
        // before readMapTiles consumes the rest; reversing the order would shift the whole grid by
        // one byte.
        map.load(mapId, (byte)stream.read(), GameTables.readMapTiles(map.tiles, stream));
      } catch (Exception e) {
        // If the failure comes before map.load runs, load is never called and the map keeps its
        // previous fields.
        System.out.println("ReadMapError: " + e);
      } finally {
        try
        {
          stream.close();
        } catch (Exception e) {}
      }
    }
    private static byte[][] readMapTiles(byte[][] tiles, InputStream stream)
    {
      // The grid's size, not the file, decides how many bytes are read: the default 30 by 30 grid
      // takes 900 bytes, row by row.
      int cols = tiles[0].length;
      int rows = tiles.length;
      for (int row = 0; row < rows; row++)
      {
        for (int col = 0; col < cols; col++) {
          try
          {
            // read returns 0–255, or -1 at the end of the stream; the byte cast turns 128–255 into
            // negative values, which TileMap draws in its object layer rather than its terrain
            // layer.
            tiles[row][col] = (byte)stream.read();
          } catch (Exception e) {}
        }
      }
      return tiles;
    }
    //商店货品
    public void fillShopTable(int shopId, ShopMenu menu)
    {
      // Each list holds item ids from fillItemTable and ends in 0, the value Hero treats as an
      // empty bag slot.
      switch(shopId) {
        case 1:
        menu.open(1, new byte[]
        {
          1, 2,3,4, 5, 
          0
        });
        break;
        case 2:
        menu.open(2, new byte[]
        {
          10, 11, 12, 13, 14, 
          0
        });
        break;
      }
    }
    //NPC
    public void fillNpcText(int npcId, MonsterData npc)
    {
      // NPCs reuse MonsterData, with zeros in the numeric fields and a line of dialogue in the
      // second string; NPC 4 has no line.
      switch(npcId) {
        case 1:
        npc.setup(1, 0, 0, 0,0,0,0, 1, "", "克鲁尔听说你参加了萨克齐精灵王国一年一度的“第一勇士”选拔大赛，相信你是最棒的。", new byte[]{0, 1, 2, 3, 4, 5});
        break;
        case 2:
        npc.setup(2, 0,0, 0, 0,0,0, 4, "", "亚丁城西北处的商店有你需要的药品，多带上些对你很有用的。", new byte[]{0, 1, 2, 3, 4, 5});
        break;
        case 3:
        npc.setup(3, 0, 0,0,0,0,0, 2, "", "亚丁城南边的武器店有很多威力强大的武器，但你要有钱才行啊！", new byte[]{0, 1, 2, 3, 4, 5});
        break;
        case 4:
        npc.setup(4, 0,0,0,0,0,0, 3, "", "", new byte[]{0, 1, 2, 3, 4, 5});
        break;
      }
    }
    //怪物数据
     public void fillMonsterTable(final int monsterId, final MonsterData monster)
    {
        switch (monsterId)
        {
            case 1:
                monster.setup(1,300 , 30, 15, 10, 30, 1, 4, "", "", new byte[]{0, 1, 2, 3, 4, 5});
              break;
            case 2:
                monster.setup(2, 320,30, 20, 10, 35, 2, 4, "", "", new byte[]{0, 1, 2, 3, 4, 5});
                break;
            case 3:
                monster.setup(3,600,60, 30, 200, 80, 5, 1, "", "", new byte[]{0, 1, 2, 3, 4, 5});
                break;
            case 4:
                monster.setup(4, 500,60, 25, 70, 45, 3, 4, "", "", new byte[]{0, 1, 2, 3, 4, 5});
                break;
            case 5:
                monster.setup(5, 520,65, 20, 75, 50, 4, 4, "", "", new byte[]{0, 1, 2, 3, 4, 5});
              break;
            case 6:
                monster.setup(6,1000, 85, 40, 800, 100, 5, 1, "", "", new byte[]{0, 1, 2, 3, 4, 5});
              break;
            case 7:
                monster.setup(7,800, 80, 40, 140, 80, 3, 4, "", "", new byte[]{0, 1, 2, 3, 4, 5});
                break;
            case 8:
                monster.setup(8,820, 85, 45, 135, 85, 4, 4, "", "", new byte[]{0, 1, 2, 3, 4, 5});
                break;
             case 9:
                monster.setup(9,2000, 120, 50, 800, 500, 5, 1, "", "", new byte[]{0, 1, 2, 3, 4, 5});
              break;
        }
    }
    //场景数据
    public void fillStageTable(int sceneId, SceneView scene)
    {
      // Each scene picks an entry array from the hero's phase; a phase with no case leaves it
      // null, and that null is passed on to enterStage, for example scene 4 with phase 2.
      if (sceneId == 1)
      {
        int[] spawn = null;
        // setStats sets phase to 0, so a freshly filled hero entering scene 1 gets {4, 128, 128}.
        switch (Game.getHero(1).phase)
        {
          case 0:
            spawn = new int[]{
              4, 128 , 128 };
            break;
          case 1:
            spawn = new int[]{
              1, 432, 448 };
            break;
        }
        // Scene 1 fills the third argument with four rows and passes an empty fourth; scenes 2–4
        // do the reverse.
        scene.enterStage(1, spawn, new int[][]{
          {1, 4, 288, 224}, {2, 4, 96, 320}, {3, 4, 224, 352}, {4, 4, 352, 96}
        }
                        , new int[0][],
                        new int[][]{
          {321, 432, 448, 472, 472}, {401, 32, 48, 8, 8}, {402, 232, 248, 472, 472}
        }
                         );
      }
      else if (sceneId == 2)
      {
        int[] spawn = null;
        switch (Game.getHero(1).phase) {
          case 1:
            spawn = new int[]{
              4, 16, 32}
            ;
            break;
          case 2:
            spawn = new int[]{
              4, 400, 416}
            ;
            break;
        }
        scene.enterStage(2, spawn, new int[0][],
                        new int[][]{
          {1, 4, 160, 160}, {2, 4, 256, 240}, {3, 4, 352, 96}
        }
                        ,
                        new int[][]{
          {311, 8, 8, 32, 48}, {331, 400, 416, 440, 440}
        }
                        );
      }
      else if (sceneId == 3)
      {
        int[] spawn = null;
        switch (Game.getHero(1).phase)
        {
          case 1:
            spawn = new int[]{
              4, 32, 16};
            break;
          case 2:
            spawn = new int[]{
              4, 32, 384};
            break;
        }
        scene.enterStage(3, spawn, new int[0][],
                        new int[][]{
          {4, 4, 176, 176}, {5, 4, 288, 288}, {6, 4, 384, 160}
        }
                        ,
                        new int[][]{
          {322, 32, 48, 8, 8}, {341, 24, 24, 384, 400}
        }
                        );
      }
      else if (sceneId == 4)
      {
        int[] spawn = null;
        switch (Game.getHero(1).phase)
        {
          case 1:
            spawn = new int[]{
              4, 16, 32}
            ;
            break;
        }
        scene.enterStage(4, spawn, new int[0][],
                        new int[][]{
          {7, 4, 176, 176}, {8, 4, 288, 288}, {9, 4, 384, 384}
        }
                        ,
                        new int[][]{
          {332, 8, 8, 32, 48}
        }
                        );
      }
    }

}

/*
 * Holds a tile grid and draws it in two layers relative to a camera offset: drawTerrain paints the
 * start tile under every visible cell plus any positive tile id, while drawObjects paints only
 * negative ids, using their absolute value. load takes the grid and start tile, sizes the view in
 * tiles and loads the shared tile images once. followCamera sets the offset both draw methods
 * read.
 */
package mivozo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap extends Sprite
{
  public int mapId;
  public int viewCols;
  public int viewRows;
  public byte startTile;
  public byte[][] tiles = new byte[30][30];

  public void load(int mapId,byte startTile, byte[][] tiles )
  {
    this.mapId = mapId;
    super.setBounds(0, 0, 16, 16);
   this.startTile = startTile;
   this.tiles = tiles;
    // Counts whole tiles on screen; with 16-pixel tiles, a 240-pixel-wide screen gives 15.
    this.viewCols = GameImages.screenWidth / width;
    this.viewRows = GameImages.screenHeight / height;
    // Tile images are held in a static shared by all maps, so only the first load reads the image.
    if (GameImages.tileImages ==  null) loadTileImage();
  }

  public void loadTileImage()
  {
    try
    {
      GameImages.tileImages = GameImages.splitImage(Image.createImage("/image/map.png"), 10, 70, 16, 16);
      System.gc();
    }
    catch (IOException ex) {
      System.out.println("InitMapImageEx: " + ex);
    }
  }

  public void followCamera()
  {
   this.posX = (-GameImages.cameraX);
   this.posY = (-GameImages.cameraY);
  }

  public int pixelWidth()
  {
    return this.tiles[0].length * this.width;
  }

  public int pixelHeight() {
    return this.tiles.length * this.height;
  }

  public int[] findBlockingTile(Sprite sprite)
  {
    // Stays {-1, -1} unless the sprite's horizontal or vertical span has collapsed to one value
    // off a grid line.
    int[] result = { -1, -1 };
    //左右或上下边界重合且不在格线上时，取所占格子的图块
    if (((sprite.bounds[0] == sprite.bounds[1]) && (sprite.bounds[0] % this.width > 0) && (sprite.bounds[1] % this.width > 0)) || ((sprite.bounds[2] == sprite.bounds[3]) && (sprite.bounds[2] % this.height > 0) && (sprite.bounds[3] % this.height > 0)))
      {
      // If the span crosses into the next row or column, the tiles at its start and end corners
      // are returned; otherwise both entries hold the one tile it sits in. With 16-pixel tiles, x
      // 40 to 40 and y 20 to 50 give tiles[1][2] and tiles[3][2].
      if ((sprite.bounds[3] > sprite.bounds[2] / this.height * this.height + this.height) || (sprite.bounds[1] > (sprite.bounds[0] / this.width) * this.width + this.width)) {
        for (int i = 0; i <  2; i++)
          result[i] = this.tiles[(sprite.bounds[(i +  2)] / this.height)][(sprite.bounds[i] / this.width)];
      }
      else
        result[0] = (result[1] = this.tiles[(sprite.bounds[2] / this.height)][(sprite.bounds[0] / this.width)]);
    }
    return result;
  }

  public void drawTerrain(Graphics g)
  {
    // posX is the negated camera offset, so dividing and taking the absolute value gives the first
    // visible column. Camera x 40 gives posX -40 and column 2; drawing starts one column earlier,
    // at 1, and ends one past the view.
    int tileX = Math.abs(this.posX / this.width);
    int tileY = Math.abs(this.posY / this.height);
    int startCol = tileX >  0 ? tileX -  1 :  0;
    int startRow = tileY >  0 ? tileY -  1 :  0;
    int endCol = tileX + this.viewCols < this.tiles[0].length ? tileX + this.viewCols +  1 : this.tiles[0].length;
    int endRow = tileY + this.viewRows < this.tiles.length ? tileY + this.viewRows +  1 : this.tiles.length;
    for (int row = startRow; row < endRow; row++)
      for (int col = startCol; col < endCol; col++)
      {
        GameImages.drawImage(g, GameImages.tileImages[this.startTile], col * this.width + this.posX, row * this.height + this.posY);
        if (this.tiles[row][col] <=   0) continue; GameImages.drawImage(g, GameImages.tileImages[this.tiles[row][col]], col * this.width + this.posX, row * this.height + this.posY);
      }
  }

  public void drawObjects(Graphics g)
  {
    int tileX = Math.abs(this.posX / this.width);
    int tileY = Math.abs(this.posY / this.height);
    int startCol = tileX >  0 ? tileX -  1 :  0;
    int startRow = tileY >  0 ? tileY -  1 :  0;
    int endCol = tileX + this.viewCols < this.tiles[0].length ? tileX + this.viewCols +  1 : this.tiles[0].length;
    int endRow = tileY + this.viewRows < this.tiles.length ? tileY + this.viewRows +  1 : this.tiles.length;
    for (int row = startRow; row < endRow; row++)
      for (int col = startCol; col < endCol; col++)
      {
        // Zero and positive ids belong to drawTerrain; only negative ids are drawn here.
        if (this.tiles[row][col] >= 0) continue;
        int imageIndex = Math.abs(this.tiles[row][col]);
        GameImages.drawImage(g, GameImages.tileImages[imageIndex], col * this.width + this.posX, row * this.height + this.posY);
      }
  }
}

/*
 * Form shown by HolySword.showMessage with the body text; only the pause title adds continue and
 * exit commands, and the listener exits on the exit or confirm label and calls startApp on
 * continue.
 */
package mivozo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class PauseScreen extends Form implements CommandListener {
  private HolySword midlet;

  public PauseScreen(HolySword midlet,String title,String body) {
    super(title);
    this.midlet=midlet;
    append(body);
    if(title.equals("游戏暂停中")) {
    	addCommand(new Command("继续",Command.OK,1));
    	addCommand(new Command("退出",Command.EXIT,1));
    }
    setCommandListener(this);
  }

 public void commandAction(Command c,Displayable s) {
    if(c.getLabel()=="确定"||c.getLabel()=="退出")
       midlet.exitGame();
    else if(c.getLabel()=="继续")
    	midlet.startApp();
 }
}

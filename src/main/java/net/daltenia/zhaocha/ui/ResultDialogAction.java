/*
 * Runs after the dialog's slide-out. It detaches and hides the dialog, then restarts the game for
 * choice 1 or advances to the next round for any other choice.
 */
package net.daltenia.zhaocha.ui;

final class ResultDialogAction implements Runnable
  {
    final ResultDialog dialog;
    private final int choice;
    
    ResultDialogAction(ResultDialog dialog, int choice)
    {
      this.dialog = dialog;
      this.choice = choice;
    }
    
    @Override
    public void run()
    {
      dialog.remove();
      dialog.setVisible(false);
      if (this.choice == 1){
      	dialog.callback.restartGame();
      }else{
    	  dialog.callback.nextRound();
      }
    }
  }

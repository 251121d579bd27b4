/*
 * Background loop that picks one random idle animation for MainView. While running is true and
 * done is false, it plays idle3 (state 15) with chance 1/4, otherwise idle2 (state 14) about 1/3
 * of the time, otherwise idle1 (state 0), then sets done. It rechecks the flags every 10 ms and
 * exits only when interrupted.
 */
package com.rallefen.talking.koala.main;

import java.util.Random;

public class RenderThread extends Thread {
	public boolean running = true;
	public boolean done = false;
	private Random random = new Random();
	private MainView gameView;
	public RenderThread(MainView gameView)
	{
		this.gameView = gameView;
	}
	public void stopThread()
	{
		this.running = false;
	}

	public boolean randomChance(int num)
	{
		return random.nextInt() % num == 0;
	}
	@Override
	public void run() {
		super.run();
		while(true)
		{
			if(!this.running || this.done)
			{
				// Do nothing;
			} else {
				if(this.randomChance(4))
				{
					
					this.gameView.idle3Player.play();
					this.gameView.currentState = 15;
				} else if(this.randomChance(3))
				{
					this.gameView.idle2Player.play();
					this.gameView.currentState = 14;
				} else if (this.randomChance(1))
				{
					this.gameView.idle1Player.play();
					this.gameView.currentState = 0;
				}
				// Nothing in this class clears done, so after one pick the loop idles until done
				// is false and running is true again.
				this.done = true;
			}
			try {
				// The loop runs until the thread is interrupted, and the 10 ms sleep keeps it from
				// spinning.
				sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}

/*
 * Runs one deferred call on a StatisticsManager, chosen by the action code given at construction:
 * 1 calls getUrl, 2 calls sendPlayOnline with the text, 3 calls sendData with the number, and any
 * other code does nothing.
 */
package com.mivaro.newstatistics.tools;

// 按动作类型分派到统计管理器
class DispatchTask implements Runnable {
    final StatisticsManager owner;
    final int action;
    final String message;
    final int value;

    DispatchTask(StatisticsManager owner, int actionType, String text,
                 int number) {
        this.owner = owner;
        this.action = actionType;
        this.message = text;
        this.value = number;
    }

    @Override
    public final void run() 
    {
		switch(action)
		{
			case 1:
				this.owner.getUrl();
				break;
			case 2:
				this.owner.sendPlayOnline(message);
				break;
			case 3:
				this.owner.sendData(value);
		}
    }
}

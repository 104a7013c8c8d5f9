/*
 * Hands out one Task at a time from a FIFO list. getTask returns the head and sets isLock when all
 * of its states are WAIT. Once all of the head's states are FINISHED, getTask removes it and
 * starts the next one. While isLock is set, getTask returns null. finishTask marks part of the
 * head FINISHED and clears isLock when the finished count reaches taskNum. All methods synchronize
 * on the TaskQueue instance.
 */
package com.renrivio.caviar.util;

import java.util.LinkedList;

public class TaskQueue {

	public enum SIZE {
		BIG, SMALL
	}

	public enum STATE {
		RUNNING, WAIT, FINISHED
	}

	public class Task {
		public LinkedList<Object> taskList;
		public LinkedList<STATE> stateList;
		/**
		 * A task counts as finished, or ready to start, only when exactly this many stateList
		 * entries are FINISHED, or WAIT.
		 */
		public int taskNum;
		public String taskId;
	}

	private LinkedList<Task> queue;
	public boolean isLock;

	public TaskQueue() {
		queue = new LinkedList<Task>();
		isLock = false;
	}

	/**
	 * 添加任务
	 * @param task  任务
	 */
	public synchronized void addTask(Task task) {
		// A null task is ignored.
		if (task != null) {
			queue.add(task);
		}
	}

	/**
	 * 任务完成返回
	 * @param size  任务级别
	 */
	public synchronized void finishTask(SIZE size) {
		int finishNum;
		if (queue.size() > 0) {
			// Index 0 is the SMALL part and index 1 the BIG part, and BIG is recorded only when
			// taskNum is 2. For example, states [RUNNING, RUNNING] with taskNum 2 need both
			// finishTask(SMALL) and finishTask(BIG) before the count reaches 2 and the lock
			// clears.
			if (size == SIZE.BIG && queue.get(0).taskNum == 2) {
				queue.get(0).stateList.set(1, STATE.FINISHED);
			} else if (size == SIZE.SMALL) {
				queue.get(0).stateList.set(0, STATE.FINISHED);
			}
			finishNum = 0;
			for (int j = 0; j < queue.get(0).stateList.size(); j++) {
				if (queue.get(0).stateList.get(j) == STATE.FINISHED) {
					finishNum++;
				}
			}

			// The finished head stays in the queue until the next getTask call removes it.
			if (finishNum == queue.get(0).taskNum) {
				isLock = false;
			}
		}
	}

	/**
	 * 获取任务
	 * @return 任务
	 */
	public synchronized Task getTask() {
		Task task = null;

		if (isLock) {
			return task;
		} else {
			if (queue.size() > 0) {
				task = queue.get(0);
				int finishNum = 0;
				int waitNum = 0;
				for (int i = 0; i < task.stateList.size(); i++) {
					if (task.stateList.get(i) == STATE.FINISHED) {
						finishNum++;
					}
					if (task.stateList.get(i) == STATE.WAIT) {
						waitNum++;
					}
				}
				// The head is done, so it is dropped and the next task is started with all of its
				// entries set to RUNNING, whatever their earlier states were.
				if (finishNum == task.taskNum) {
					queue.remove(task);
					if (queue.size() > 0) {
						task = queue.get(0);
					} else {
						return null;
					}
					for (int i = 0; i < task.stateList.size(); i++) {
						queue.get(0).stateList.set(i, STATE.RUNNING);
					}
					isLock = true;
					return task;
				} else if (waitNum == task.taskNum) {
					for (int i = 0; i < task.stateList.size(); i++) {
						queue.get(0).stateList.set(i, STATE.RUNNING);
					}
					isLock = true;
					return task;
				}
			}
			return null;
		}
	}

	/**
	 * 移除所有任务
	 */
	public synchronized void clearTask() {
		// Releasing the lock lets the next added task be handed out.
		queue.clear();
		isLock = false;
	}
}

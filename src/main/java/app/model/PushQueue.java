package app.model;

/***
 * PushQueue
 * 推送队列
 */
public class PushQueue {
}

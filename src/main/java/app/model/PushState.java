package app.model;

/***
 * PushState
 * 推送状态
 */
public class PushState {
}

package app.model;

/***
 * PushRecord
 * 推送记录
 */
public class PushRecord {
}

package com.caldetix.sjq.SqliteDao;

/**
 * Declares no methods, so it imposes nothing on implementers.
 */
public interface ItemFZDao {
}

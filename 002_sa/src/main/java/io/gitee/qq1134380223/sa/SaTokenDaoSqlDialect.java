/*
 * Base for database-specific SQL. It holds the JdbcTemplate and table name that subclasses use,
 * and subclasses set the query that reads the database clock and implement the paged key search.
 * The database clock is queried only until both timestamps are recorded. After that, each call
 * adds the local time elapsed since the query, so expiry seconds follow the database clock without
 * a query per call.
 */
package io.gitee.qq1134380223.sa;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public abstract class SaTokenDaoSqlDialect {


    private static final Logger log = LoggerFactory.getLogger(SaTokenDaoSqlDialect.class);

    protected final JdbcTemplate jdbcTemplate;

    protected final String tableName;

    protected SaTokenDaoSqlDialect(
            JdbcTemplate jdbcTemplate, String tableName) {
        this.jdbcTemplate = jdbcTemplate;
        this.tableName = tableName;
    }

    enum Dialect {
        ORACLE, MYSQL
    }


    /**
     * Database and local epoch seconds recorded together by the clock query; volatile so the
     * unlocked check sees values written inside the lock.
     */
    private volatile Long timestampInDb = null;

    private volatile Long timestampHere = null;

    private final ZoneOffset zoneOffset = ZoneOffset.UTC;

    protected String getCurrentTimeSecondsSql;

    public long getCurrentTimeSeconds() {
        if (timestampHere == null || timestampInDb == null) {
            synchronized (this) {
                // Checked again inside the lock so that a thread which waited does not repeat a
                // query another thread has already completed.
                if (timestampHere == null || timestampInDb == null) {
                    Timestamp time = jdbcTemplate.queryForObject(getCurrentTimeSecondsSql, Timestamp.class);
                    if (time != null) {
                        timestampInDb = time.toLocalDateTime().toEpochSecond(zoneOffset);
                        timestampHere = LocalDateTime.now().toEpochSecond(zoneOffset);
                    } else {
                        log.error("从数据库获取当前时间失败！");
                    }
                }
            }
        }
        // For example, if the database read 1000 when local time was 400, a later local time of
        // 430 gives 430 - 400 + 1000 = 1030.
        return LocalDateTime.now().toEpochSecond(zoneOffset) - timestampHere + timestampInDb;
    }

    abstract List<String> searchData(String prefix, String keyword, int start, int size, boolean sortType);
}

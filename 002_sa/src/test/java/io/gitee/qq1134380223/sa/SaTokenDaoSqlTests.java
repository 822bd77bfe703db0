/*
 * Shared JUnit cases that run the SQL-backed Sa-Token DAO against a Spring context each subclass
 * configures with a database, schema and dialect. They call the DAO's public methods and check the
 * stored rows directly through JdbcTemplate. Every key starts with a random prefix, and an
 * after-each hook deletes the rows carrying it, so cases and dialects don't see each other's data.
 * Expiry cases rely on real sleeps and on the database clock.
 */
package io.gitee.qq1134380223.sa;

import cn.dev33.satoken.SaManager;
import cn.dev33.satoken.dao.SaTokenDao;

import java.sql.Timestamp;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 每种方言都跑的用例：子类给出数据库与方言
 */
abstract class SaTokenDaoSqlTests {

    @Autowired
    SaTokenDaoSqlImpl dao;
    @Autowired
    SaTokenDaoSqlDialect dialect;
    @Autowired
    SaTokenDaoSqlAutoConfigurationProperties properties;
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * The UUID holds only hex digits and hyphens, so the LIKE pattern built from this prefix can
     * match nothing but this instance's keys.
     */
    final String p = "test:" + UUID.randomUUID() + ":";

    /**
     * Counts rows straight from the table, so a DAO read cannot hide or delete an expired row
     * before it is checked.
     */
    long rows(String key) {
        return jdbcTemplate.queryForObject("select count(*) from " + properties.getTableName() + " where K=?", Long.class, key);
    }

    @AfterEach
    void removeTestRows() {
        jdbcTemplate.update("delete from " + properties.getTableName() + " where K like ?", p + "%");
    }

    @Test
    void autoConfigurationHandsTheDaoToSaTokenWithTheConfiguredDialect() {
        assertSame(dao, SaManager.getSaTokenDao());
        // A MYSQL setting expects the MySQL dialect class; any other setting expects the Oracle
        // one.
        assertEquals(properties.getDialect() == SaTokenDaoSqlDialect.Dialect.MYSQL ? SaTokenDaoSqlDialectMysql.class : SaTokenDaoSqlDialectOracle.class, dialect.getClass());
        assertEquals("sa_token_dao", properties.getTableName());
    }

    @Test
    void stringsAreSetReadUpdatedAndDeleted() {
        dao.set(p + "k", "v1", 100);
        assertEquals("v1", dao.get(p + "k"));
        dao.update(p + "k", "v2");
        assertEquals("v2", dao.get(p + "k"));
        assertTrue(dao.getTimeout(p + "k") > 95);
        dao.delete(p + "k");
        assertNull(dao.get(p + "k"));
        // Updating a key that is already gone must not insert a row, so the count stays 0.
        dao.update(p + "k", "v3");
        assertEquals(0, rows(p + "k"));
    }

    @Test
    void objectsAreSerializedInTheValueColumn() {
        // The immutable Map.of is copied into a HashMap so the later put can add an entry.
        Map<String, Object> value = new HashMap<>(Map.of("a", 1, "b", List.of("x")));
        dao.setObject(p + "o", value, SaTokenDao.NEVER_EXPIRE);
        assertEquals(value, dao.getObject(p + "o"));
        value.put("c", 2L);
        dao.updateObject(p + "o", value);
        assertEquals(value, dao.getObject(p + "o"));
        assertEquals(SaTokenDao.NEVER_EXPIRE, dao.getObjectTimeout(p + "o"));
        dao.deleteObject(p + "o");
        assertNull(dao.getObject(p + "o"));
    }

    @Test
    void timeoutsCountDownKeepNeverExpireAndExpiredKeysAreDeletedWhenRead() throws Exception {
        dao.set(p + "t", "v", 100);
        long timeout = dao.getTimeout(p + "t");
        assertTrue(timeout > 95 && timeout <= 100, String.valueOf(timeout));
        dao.updateTimeout(p + "t", 500);
        assertTrue(dao.getTimeout(p + "t") > 495);
        dao.updateObjectTimeout(p + "t", SaTokenDao.NEVER_EXPIRE);
        assertEquals(SaTokenDao.NEVER_EXPIRE, dao.getTimeout(p + "t"));
        // The never-expire marker is stored as is in column T, not turned into an absolute time.
        assertEquals(SaTokenDao.NEVER_EXPIRE, jdbcTemplate.queryForObject("select T from " + properties.getTableName() + " where K=?", Long.class, p + "t"));
        // A timeout of 0 or NOT_VALUE_EXPIRE stores no row at all.
        dao.set(p + "zero", "v", 0);
        dao.set(p + "below", "v", SaTokenDao.NOT_VALUE_EXPIRE);
        assertEquals(0, rows(p + "zero") + rows(p + "below"));
        assertEquals(SaTokenDao.NOT_VALUE_EXPIRE, dao.getTimeout(p + "absent"));

        dao.set(p + "e", "v", 1);
        // With a one-second timeout, sleeping 2.1 seconds leaves a margin for a clock counted in
        // whole seconds, so the read surely sees the key as expired and removes its row.
        Thread.sleep(2100);
        assertNull(dao.get(p + "e"));
        assertEquals(SaTokenDao.NOT_VALUE_EXPIRE, dao.getTimeout(p + "e"));
        assertEquals(0, rows(p + "e"));
    }

    @Test
    void searchIsZeroBasedOrderedByExpiryToTheEndAndPurgesOnlyExpiredRows() {
        dao.set(p + "ka", "v", 100);
        dao.set(p + "kb", "v", 300);
        dao.set(p + "kc", "v", SaTokenDao.NEVER_EXPIRE);
        // This row expires ten seconds before the database clock, so every search below must skip
        // it, and it ends up deleted.
        jdbcTemplate.update("insert into " + properties.getTableName() + "(K,V,T) values(?,?,?)", p + "old", null, dialect.getCurrentTimeSeconds() - 10);
        // Ascending expiry puts the never-expire key first; a size of -1 reads to the end, so
        // start 1 yields 2 of the 3 keys.
        assertEquals(List.of(p + "kc", p + "ka", p + "kb"), dao.searchData(p, "", 0, 10, true));
        assertEquals(List.of(p + "kb", p + "ka", p + "kc"), dao.searchData(p, "", 0, -1, false));
        assertEquals(2, dao.searchData(p, "", 1, -1, true).size());
        assertEquals(List.of(p + "ka"), dao.searchData(p, "", 1, 1, true));
        assertEquals(List.of(p + "kb"), dao.searchData(p, "kb", 0, 10, true));
        assertEquals(0, rows(p + "old"));
        assertEquals("v", dao.get(p + "kc"));
    }

    @Test
    void dialectReadsTheDatabaseClockOnceUnderAnyZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            // 时钟不读表中的行：空表（此处为没有的表）也能取到时间
            SaTokenDaoSqlDialect fresh = dialect.getClass().getConstructor(JdbcTemplate.class, String.class)
                    .newInstance(jdbcTemplate, "sa_token_dao_absent");
            // Reads the same SQL directly and takes the timestamp as UTC, so a conversion through
            // the Shanghai default zone would be eight hours off.
            long expected = jdbcTemplate.queryForObject(fresh.getCurrentTimeSecondsSql, Timestamp.class)
                    .toLocalDateTime().toEpochSecond(ZoneOffset.UTC);
            assertTrue(Math.abs(fresh.getCurrentTimeSeconds() - expected) <= 1);
            // The broken SQL shows the dialect does not query again; later readings still track
            // the first one.
            fresh.getCurrentTimeSecondsSql = "not sql";
            assertTrue(Math.abs(fresh.getCurrentTimeSeconds() - expected) <= 2);
        } finally {
            // Restores the JVM-wide zone so other tests keep their own clock behaviour.
            TimeZone.setDefault(zone);
        }
    }
}

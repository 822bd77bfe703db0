package io.gitee.qq1134380223.sa;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class SaTokenDaoSqlDialectMysql extends SaTokenDaoSqlDialect {

    public SaTokenDaoSqlDialectMysql(JdbcTemplate jdbcTemplate, String tableName) {
        super(jdbcTemplate, tableName);
        // Reads the server time through the token table, limited to one row.
        getCurrentTimeSecondsSql = "SELECT CAST(NOW() AS DATETIME) AS timestamp FROM " + tableName + " LIMIT 1";
    }

    @Override
    List<String> searchData(String prefix, String keyword, int start, int size, boolean sortType) {
        // LIMIT takes an offset then a count. For example, 20,10 skips 20 rows and returns the
        // next 10. sortType is not used in this query.
        return jdbcTemplate.queryForList("select K from " + tableName + " where K like ? and K like " + "? limit ?,?", String.class, prefix + "%", "%" + keyword + "%", start, size);
    }
}

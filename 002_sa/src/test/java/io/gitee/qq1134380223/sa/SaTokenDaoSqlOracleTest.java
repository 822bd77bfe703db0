package io.gitee.qq1134380223.sa;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * ORACLE方言：Oracle无法在此获得，由Oracle模式的H2代替
 */
@SpringBootTest(classes = SaTokenDaoSqlExample.class, properties = {
        "spring.datasource.url=jdbc:h2:mem:sa;MODE=Oracle;DB_CLOSE_DELAY=-1",
        "spring.datasource.username=sa",
        "spring.sql.init.schema-locations=classpath:sa-token-dao-sql-oracle.sql",
        "sa-token-dao-sql.dialect=ORACLE"})
class SaTokenDaoSqlOracleTest extends SaTokenDaoSqlTests {
}

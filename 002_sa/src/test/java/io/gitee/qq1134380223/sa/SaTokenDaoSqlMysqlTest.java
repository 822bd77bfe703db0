package io.gitee.qq1134380223.sa;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * MYSQL方言，MariaDB上（设置见application.properties）
 */
@SpringBootTest(classes = SaTokenDaoSqlExample.class)
class SaTokenDaoSqlMysqlTest extends SaTokenDaoSqlTests {
}

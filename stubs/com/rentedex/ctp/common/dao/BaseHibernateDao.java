// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.common.dao;

/**
 * Stand-in for the host platform's BaseHibernateDao. The module's DAOs reach the database through
 * DBAgent, so nothing is inherited from here.
 */
public class BaseHibernateDao<T> {
}

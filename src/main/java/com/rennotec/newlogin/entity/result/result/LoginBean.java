/*
 * Logged-in user record. It holds identity and contact fields, organization, department and
 * position ids, a role id text and a token. It also nests organization, department, position and
 * role objects, plus a menu tree and a permission list. The sample omits email, name, password,
 * trueName, mobile, tel, token and PermissionList, so those can stay null after reading.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.DepartmentBean;
import com.rennotec.newlogin.entity.result.result.bean.MenuListBean;
import com.rennotec.newlogin.entity.result.result.bean.OrganizationBean;
import com.rennotec.newlogin.entity.result.result.bean.PermissionListBean;
import com.rennotec.newlogin.entity.result.result.bean.PositionBean;
import com.rennotec.newlogin.entity.result.result.bean.RoleBean;

import java.util.List;

public class LoginBean {
    /**
     * id : 1
     * sex : 2
     * organizationId : 8
     * departmentId : 25
     * positionId : 51
     * roleId : 1,2,
     * createTime : 2016-11-10 11:33:33
     * createrId : 1
     * status : 1
     * organization : {"createTime":"2017-07-11 15:19:07","createrId":1,"departmentId":null,"id":8,"organizationAddress":null,"organizationCode":"0132","organizationTel":null,"organizationFax":null,"organizationEmail":null,"organizationAdmin":null,"organizationNumber":"0002","updateTime":"2017-12-18 17:08:28","updaterId":1,"organizationLetter":null,"organizationLevel":null,"longitude":null,"latitude":null,"provinceId":null,"cityId":null,"areaId":null,"tel":null}
     * department : {"createTime":"2017-07-11 15:44:43","createrId":1,"departmentCode":"007","departmentTel":null,"id":25,"organizationId":8,"remark":null,"updateTime":"2017-07-11 15:47:13","updaterId":1}
     * position : {"id":51,"departmentId":25,"organizationId":8,"createTime":"2017-07-18 16:41:47","createrId":1,"remark":"123","positionCode":"null","positionName":"研发1组","updateTime":"2017-07-26 11:20:04","updaterId":1}
     * role : {"createTime":"2017-06-07 17:17:16","createrId":1,"departmentId":null,"id":1,"organizationId":null,"remark":"最高权限","roleCode":null,"roleName":"超级管理员","incidentRoleName":null,"updateTime":"2017-09-12 16:16:06","updaterId":1,"isLeader":0}
     * menuList : [{"createTime":"2017-06-16 17:48:31","createrId":1,"icon":"icon-wechat","id":1,"interfaceUrl":null,"orderId":1,"parentId":0,"parentName":"主页","remark":"请勿修改","ruleName":"主页","ruleUrl":"home/homepage","updateTime":"2017-07-17 10:27:46","updaterId":226,"ruleType":null,"controllerUrl":"","subMenu":[{"createTime":"2017-06-16 18:01:34","createrId":1,"icon":null,"id":3,"interfaceUrl":null,"orderId":3,"parentId":0,"parentName":"数据统计","remark":"数据统计","ruleName":"数据统计","ruleUrl":null,"updateTime":"2017-07-14 10:17:15","updaterId":225,"ruleType":2,"controllerUrl":"","subMenu":[{"createTime":"2017-06-16 18:08:00","createrId":1,"icon":null,"id":4,"interfaceUrl":null,"orderId":4,"parentId":3,"parentName":"经营数据","remark":null,"ruleName":"经营数据","ruleUrl":"deviceManage/busiData/businessData","updateTime":"2017-07-19 11:07:26","updaterId":1,"ruleType":1,"controllerUrl":"/run","subMenu":[]}]}]},{"createTime":"2017-06-16 17:49:40","createrId":1,"icon":"icon-shebeishiwu","id":2,"interfaceUrl":null,"orderId":2,"parentId":0,"parentName":"贩卖机管理","remark":null,"ruleName":"贩卖机管理","ruleUrl":"deviceManage/vendMgr/deviceMgr","updateTime":"2017-07-17 10:17:34","updaterId":1,"ruleType":null,"controllerUrl":"","subMenu":[]},{"createTime":"2017-06-23 11:34:26","createrId":1,"icon":"icon-xunjian","id":11,"interfaceUrl":null,"orderId":3,"parentId":0,"parentName":"密度监控","remark":"","ruleName":"密度监控","ruleUrl":null,"updateTime":"2017-06-23 11:34:26","updaterId":1,"ruleType":null,"controllerUrl":"","subMenu":[{"createTime":"2017-06-23 11:34:51","createrId":1,"icon":null,"id":12,"interfaceUrl":null,"orderId":9,"parentId":11,"parentName":"密度配置","remark":null,"ruleName":"密度配置","ruleUrl":"riskControl/densityMonitoring/densityConfiguration","updateTime":"2017-12-15 11:34:00","updaterId":1,"ruleType":null,"controllerUrl":"","subMenu":[]},{"createTime":"2017-06-23 11:35:02","createrId":1,"icon":null,"id":13,"interfaceUrl":null,"orderId":8,"parentId":11,"parentName":"密度策略","remark":null,"ruleName":"密度策略","ruleUrl":"riskControl/densityMonitoring/densityControl","updateTime":"2017-12-15 11:34:04","updaterId":225,"ruleType":null,"controllerUrl":"","subMenu":[]}]}]
     */

    public int id;
    public String email;
    public String name;
    public String password;
    public String trueName;
    public int sex;
    public String mobile;
    public String tel;
    /**
     * organizationId, departmentId and positionId repeat the ids found inside organization,
     * department and position; in the sample they are 8, 25 and 51 on both levels.
     */
    public int organizationId;
    public int departmentId;
    public int positionId;
    /**
     * Text: a user holding several roles gets them as a comma-separated list ("1,2,"); a single
     * number reads as its digits.
     */
    public String roleId;
    /**
     * token is absent from the sample response, and then it stays null.
     */
    public String token;
    public String createTime;
    public int createrId;
    public int status;
    public OrganizationBean organization;
    public DepartmentBean department;
    public PositionBean position;
    /**
     * role is a single RoleBean although roleId can list several ids; the sample lists 1 and 2 yet
     * returns only role 1.
     */
    public RoleBean role;
    /**
     * Menu tree: each MenuListBean may hold a subMenu list of the same kind, nested three deep in
     * the sample (ids 1, 3 and 4). parentId does not always follow the nesting: id 3 sits under id
     * 1 but has parentId 0, while id 4 under id 3 has parentId 3. Rebuilding the tree from
     * parentId would therefore not reproduce the sample's nesting.
     */
    public List<MenuListBean> menuList;
    /**
     * PermissionList begins with a capital letter, so the key that fills it must too; the sample
     * has no such key.
     */
    public List<PermissionListBean> PermissionList;

}

/*
 * Builds fresh icon lists for the student menus, one static method per section; each call returns
 * a new ArrayList whose order is the order of the add calls.
 */
package com.obvetor.scut.common.bean;

import com.obvetor.scut.R;

import java.util.ArrayList;

public class StudentBean {
	
	/**学生*/
	public static ArrayList<MainIconBean> getStudentDeanBean() {
		// Nine entries; the last title ends with a trailing space, so title comparisons must
		// include it.
		ArrayList<MainIconBean> list = new ArrayList<MainIconBean>();

		list.add(new MainIconBean(R.drawable.main_dean_notification, "教务通知"));

		list.add(new MainIconBean(R.drawable.main_dean_order, "打印预约"));

		list.add(new MainIconBean(R.drawable.main_dean_select, "成绩查询"));

		list.add(new MainIconBean(R.drawable.main_dean_ranking, "绩点与排名"));

		list.add(new MainIconBean(R.drawable.main_dean_curriculum, "课表"));

		
		list.add(new MainIconBean(R.drawable.main_dean_en, "四六级"));

		list.add(new MainIconBean(R.drawable.main_dean_classroom_select, "空教室查询"));

		list.add(new MainIconBean(R.drawable.main_dean_publicity, "成绩公示"));

		list.add(new MainIconBean(R.drawable.main_dean_examine_select, "考试查询 "));

		
		return list;
	}

	/** 其他 */
	public static ArrayList<MainIconBean> getStudentOtherBean() {
		// Same four entries as the other-section lists of the sibling bean classes.
		ArrayList<MainIconBean> list = new ArrayList<MainIconBean>();

		list.add(new MainIconBean(R.drawable.main_other_calendar, "校历"));

		list.add(new MainIconBean(R.drawable.main_other_guide, "办事指南"));

		list.add(new MainIconBean(R.drawable.main_other_user, "个人中心"));

		list.add(new MainIconBean(R.drawable.main_other_feedback, "意见反馈"));

		return list;
	}
}
